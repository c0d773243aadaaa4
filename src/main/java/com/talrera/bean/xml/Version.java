package com.talrera.bean.xml;

// Update notice from the IM channel (also built locally by SettingsActivity).
public class Version {

    public String ver;
    // download url, may carry '#...'
    public String url;
    public String content;
    // "Y" = forced, "N" = optional
    public String upgrade_type;
}
