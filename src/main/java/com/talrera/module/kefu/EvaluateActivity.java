/*
 * Lets the user rate a helpdesk agent for the evaluation request carried by the chat message named
 * in the "msgId" extra. It shows the agent's name and avatar, maps the rating bar to one of the
 * request's degrees and shows that degree's name. On submit it sends the evaluation through
 * MessageHelper and closes with RESULT_OK once sending succeeds.
 */
package com.talrera.module.kefu;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.EvaluationInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EvaluateActivity extends BaseActivity {

	private EditText etContent = null;
	private TextView tvLevelName = null;

	private EvaluationInfo evaluationInfo;
	/**
	 * The rating listener writes this field and the submit listener reads it; volatile makes each
	 * write visible to later reads on any thread.
	 */
	private volatile EvaluationInfo.Degree currentDegree;
	private Message currentMessage;

	private List<EvaluationInfo.TagInfo> selectedTags = Collections.synchronizedList(new ArrayList<EvaluationInfo.TagInfo>());

	@Override
	protected int getContentView() {
		return R.layout.act_kefu_evaluate;
	}

	@Override
	protected void initData() {

		String msgId = getIntent().getStringExtra("msgId");
		currentMessage = ChatClient.getInstance().chatManager().getMessage(msgId);
		// A message id the chat manager cannot resolve closes the screen before any view is wired.
		if(currentMessage==null){ //check message
			finish();
			return;
		}

		// initView has to run before refreshLevelName, which writes to the tvLevelName assigned
		// inside it.
		initView();

		AgentInfo agentInfo = MessageHelper.getAgentInfo(currentMessage);
		if(agentInfo != null) {
			((TextView) findViewById(R.id.tv_nick)).setText(agentInfo.getNickname());

			if(!TextUtils.isEmpty(agentInfo.getAvatar())) {
				ImageUtil.loadRoundImg(((ImageView) findViewById(R.id.iv_head)), agentInfo.getAvatar());
			}
		}

		evaluationInfo = MessageHelper.getEvalRequest(currentMessage);

		if (evaluationInfo == null) {
			// If the message holds no evaluation request, an empty EvaluationInfo is used so the
			// lookups below can still run.
			evaluationInfo = new EvaluationInfo();
		}

		// The screen opens at degree 5; when that degree is missing, a blank Degree is used
		// instead and its name shows as empty text.
		currentDegree = evaluationInfo.getDegree(5);
		if (currentDegree == null) {
			currentDegree = new EvaluationInfo.Degree();
		}
		refreshLevelName();

		findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
	}

	private void refreshLevelName() {
		if (!TextUtils.isEmpty(currentDegree.getName())) {
			tvLevelName.setText(currentDegree.getName());
		} else {
			tvLevelName.setText("");
		}
	}

	private void initView() {
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar1);
		Button submitButton = (Button) findViewById(R.id.submit);
		etContent = (EditText) findViewById(R.id.edittext);

		tvLevelName = (TextView) findViewById(R.id.tv_level_name);

		MyClickListener myClickListener = new MyClickListener();
		submitButton.setOnClickListener(myClickListener);
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				// Ratings below 1 are pushed back to 1; setRating fires this listener again with
				// 1.0, and that second call selects degree 1.
				if(rating < 1){
					ratingBar.setRating(1);
					return;
				}

				// The float rating is truncated, so 3.5 selects degree 3.
				currentDegree = evaluationInfo.getDegree((int) rating);
				refreshLevelName();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a loading dialog that is still showing when the activity is destroyed, such as
		// one for a submit whose callback has not arrived.
		dismissLoadingProgress();
	}

	public void back(View view) {
		finish();
	}

	class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A degree that offers appraisal tags requires at least one selected tag before
			// anything is sent.
			if(currentDegree!=null && currentDegree.getAppraiseTag()!=null && !currentDegree.getAppraiseTag().isEmpty()
					&& (selectedTags==null || selectedTags.isEmpty())){
				ToastUtil.showToast(EvaluateActivity.this,"最少选择一个标签！");
				return;
			}

			showLoadingProgress();

			if (currentDegree == null) {
				return;
			}

			MessageHelper.sendEvalMessage(currentMessage, etContent.getText().toString(), currentDegree, selectedTags, new com.hyphenate.helpdesk.callback.Callback() {
				@Override
				public void onSuccess() {
					// The send callbacks move to the UI thread before they touch dialogs or
					// toasts, or finish the activity.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingProgress();
							Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
							setResult(RESULT_OK);
							//finish这个activity
							finish();
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int error, String errorMsg) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingProgress();
							Toast.makeText(getApplicationContext(), R.string.string_request_failed, Toast.LENGTH_SHORT).show();
						}
					});
				}
			});
		}
	}

}
