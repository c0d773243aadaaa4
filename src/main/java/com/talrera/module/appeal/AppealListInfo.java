package com.talrera.module.appeal;

/**
 * One appeal reason. isSelceted is a local UI flag.
 */
public class AppealListInfo {
    public String id;
    public String problem_name;
    public String other_content;
    public int wordMinNumber;
    public boolean isSelceted;
}
