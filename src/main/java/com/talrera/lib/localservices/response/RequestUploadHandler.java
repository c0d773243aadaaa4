/*
 * Accepts file uploads over HTTP and saves them under a fixed folder on external storage. handle
 * refuses callers that are not on this device, refuses anything other than a multipart POST, and
 * makes sure the target directory exists. It then hands the request to processFileUpload, which
 * parses the parts with commons-fileupload, writes each file part into that directory and posts
 * one LocalServiceGetFile event per saved file. Every outcome is answered through response, which
 * sets the status code and a short UTF-8 text body.
 */
package com.talrera.lib.localservices.response;

import android.os.Environment;

import com.talrera.lib.localservices.LocalServiceGetFile;
import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.upload.HttpFileUpload;
import com.yanzhenjie.andserver.upload.HttpUploadContext;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpException;
import org.apache.http.HttpInetConnection;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

public class RequestUploadHandler implements RequestHandler {
	@Override
	public void handle(HttpRequest request, HttpResponse response,
			HttpContext context) throws HttpException, IOException {

		// Only this device may upload: the server listens on every interface, so a request from
		// another host is refused.
		HttpInetConnection connection = (HttpInetConnection) context.getAttribute(ExecutionContext.HTTP_CONNECTION);
		if (!connection.getRemoteAddress().isLoopbackAddress()) {
			this.response(403, "Uploads are taken from this device only.", response);
			return;
		}

		// A request that is not a multipart POST gets 403 before any directory is created.
		boolean uploadFile = HttpFileUpload.isMultipartContentWithPost(request);
		if (!uploadFile) {
			this.response(403, "You must upload file.", response);
			return;
		}

		// The result of mkdirs is not checked, so the isDirectory test below is what catches a
		// failed create, or a plain file already sitting at this path.
		File saveDirectory = new File(Environment.getExternalStorageDirectory()+"/VoiceLive/Music");
		if(!saveDirectory.exists()){
			saveDirectory.mkdirs();
		}
		if (!saveDirectory.isDirectory()) {
			this.response(500, "The server can not save the file.", response);
			return;
		} else {
			// Any exception from parsing or writing becomes a 500. Files written before the
			// failure are not removed.
			try {
				this.processFileUpload(request, saveDirectory);
				this.response(200, "Ok.", response);
			} catch (Exception e) {
				e.printStackTrace();
				this.response(500, "Save the file when the error occurs.",
						response);
			}
		}
	}

	/**
	 * Callers return right after this, so each request gets exactly one status and body.
	 */
	private void response(int code, String message, HttpResponse response)
			throws IOException {
		response.setStatusCode(code);
		StringEntity stringEntity = new StringEntity(message, "utf-8");
		response.setEntity(stringEntity);
	}

	private void processFileUpload(HttpRequest request, File saveDirectory)
			throws Exception {

		// Parts up to 1024 * 1024 = 1048576 bytes stay in memory. Larger parts are buffered as
		// temporary files in saveDirectory itself.
		DiskFileItemFactory fileItemFactory = new DiskFileItemFactory(
				1024 * 1024 * 1, saveDirectory);

		HttpFileUpload fileUpload = new HttpFileUpload(fileItemFactory);

		// A request that carries no entity fails this cast, and handle reports it as a 500.
		HttpUploadContext httpUploadContext = new HttpUploadContext(
				(HttpEntityEnclosingRequest) request);
		List<FileItem> fileItems = fileUpload.parseRequest(httpUploadContext);
		String fileName = null;
		// Parts are handled in request order. Form fields never produce a file, and each file part
		// is written and announced separately.
		for (FileItem fileItem : fileItems) {
			if (fileItem.isFormField()) {
				fileName = fileItem.getName();
				fileName = fileItem.getString();
			} else {
				// keep only the last path segment so the file stays inside saveDirectory
				File saveFile = new File(saveDirectory, new File(fileItem.getName()).getName());
				fileItem.write(saveFile);
				{
					//add local service get file
					LocalServiceGetFile getFile = new LocalServiceGetFile();
					System.out.println("LocalServiceGetFile:"+saveFile.getAbsolutePath());
					getFile.file = saveFile;
					// The event is posted only after write returned, so subscribers always receive
					// a file that is already on disk.
					EventBus.getDefault().post(getFile);
				}
			}

		}
	}
}
