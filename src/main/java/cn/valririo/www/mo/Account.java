/*
 * Holds the credentials of a shop login and, optionally, of a cashier working under it; it is
 * Serializable and can be copied field by field.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 登录账号
 */
public class Account implements Serializable {

    /**
     * Changing this value makes previously serialized Account objects unreadable.
     */
    private static final long serialVersionUID = 4493417588960748755L;

    private String account;
    private String password;
    private int autoLogin; // 1 自动登录
    private String loginDateTime;
    private String cashierAccount; // 收银员登录时的账号
    private String cashierPassword;

    /**
     * The other fields start at their defaults: autoLogin is 0 and the rest are null.
     */
    public Account(String account, String password) {
        this.account = account;
        this.password = password;
    }

    /**
     * 复制全部字段的新对象
     */
    public Account deepCopy() {
        // Strings are immutable, so copying the references gives an independent object; later
        // setter calls on the copy do not reach this one.
        Account copy = new Account(account, password);
        copy.autoLogin = autoLogin;
        copy.loginDateTime = loginDateTime;
        copy.cashierAccount = cashierAccount;
        copy.cashierPassword = cashierPassword;
        return copy;
    }

    public String getAccount() {
        return account;
    }

    public int getAutoLogin() {
        return autoLogin;
    }

    public String getCashierAccount() {
        return cashierAccount;
    }

    public String getCashierPassword() {
        return cashierPassword;
    }

    public String getLoginDateTime() {
        return loginDateTime;
    }

    public String getPassword() {
        return password;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setLoginDateTime(String loginDateTime) {
        this.loginDateTime = loginDateTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * 不输出密码
     */
    @Override
    public String toString() {
        // cashierAccount is printed, but cashierPassword is left out like password.
        return "Account [account=" + account + ", autoLogin=" + autoLogin
                + ", loginDateTime=" + loginDateTime + ", cashierAccount="
                + cashierAccount + "]";
    }
}
