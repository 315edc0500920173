/*
 * Lists the option kinds. Each kind carries a fixed upper-case string, which getNAME returns and
 * which matches the constant name without its OPTION_ prefix.
 */
package com.eldedex.androidcomm;

public enum MainSetOption {
    OPTION_USER("USER"),
    OPTION_ABOUT("ABOUT"),
    OPTION_PRIVACY("PRIVACY"),
    OPTION_USER_AGREEMENT("USER_AGREEMENT"),
    OPTION_PER_INFO_LIST("PER_INFO_LIST"),
    OPTION_PER_INFO_SHARE_LIST("PER_INFO_SHARE_LIST"),
    OPTION_UPDATE("UPDATE"),
    OPTION_REG("REG"),
    OPTION_HOMEPAGE("HOMEPAGE"),
    OPTION_OTHER("OTHER");

    private String NAME;
    MainSetOption(String NAME)
    {
        this.NAME = NAME;
    }

    public String getNAME()
    {
        return NAME;
    }

}
