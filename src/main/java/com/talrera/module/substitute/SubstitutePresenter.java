/*
 * Concrete presenter for the substitute contract; its initRequest and request methods have empty
 * bodies.
 */
package com.talrera.module.substitute;

public class SubstitutePresenter extends ISubstituteMVP.Presenter {

    @Override
    protected void initRequest() {

    }


    // 充值配置
    @Override
    public void getPurchaseData() {
    }

    // 代充记录
    @Override
    public void getRecordData() {
    }
}
