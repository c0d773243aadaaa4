/*
 * Serializable holder for one module record: its id, its parent module's id, a name and seq, all
 * kept as strings and reached through plain accessors.
 */
package com.talrera.bean;

import java.io.Serializable;

public class Modules implements Serializable {

    private String module_id;
    private String parent_module_id;
    private String module_name;
    /**
     * A string, so sorting by seq compares text: 10 orders before 9 unless the values are parsed
     * as numbers first.
     */
    private String seq;

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getParent_module_id() {
        return parent_module_id;
    }

    public void setParent_module_id(String parent_module_id) {
        this.parent_module_id = parent_module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }
}
