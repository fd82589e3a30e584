// Stand-in for the Yuntongxun IM SDK's PersonInfo (the profile sent with ECDevice.setPersonInfo).
package com.yuntongxun.ecsdk;

public class PersonInfo {
    public enum Sex { MALE, FEMALE }

    private String nickName;
    private Sex sex;
    private String sign;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
