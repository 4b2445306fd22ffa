/*
 * Stores the accounts that have logged in on this device: a name, optionally the password, an
 * auto-login flag and the last login time. The singleton's db handle is set only by createTable(),
 * which DatabaseHelper.upgrade() calls, so every read or write here needs that to have run first.
 * save() is the main entry: when the account asks for auto-login, it first clears the flag on
 * every stored row, then inserts or overwrites the row for the name. In cashier mode with a
 * cashier account set, insert() and save() key the row on the cashier name and password instead of
 * the main account's.
 */
package cn.valririo.www.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.valririo.www.config.AppConfig;
import cn.valririo.www.log.ToastUtil;
import cn.valririo.www.mo.Account;

import java.util.ArrayList;

public class LoginUserTable {

    public static final String LOGIN_USERS_TABLE = "login_users";
    public static final String NAME = "name";
    public static final String PASSWORD = "password";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String LOGIN_DATE_TIME = "loginDateTime";

    private static LoginUserTable instance = null;
    /**
     * Null until createTable() runs, yet search and every write dereference it.
     */
    private SQLiteDatabase db;

    private LoginUserTable() {
    }

    public synchronized static LoginUserTable getInstance() {
        if (instance == null) {
            instance = new LoginUserTable();
        }

        return instance;
    }

    /**
     * searchKeywords and values go straight into the WHERE clause and its ? bindings, and passing
     * null for both returns every row. Rows come newest login first, because the sort term matches
     * loginDateTime regardless of case.
     */
    public ArrayList<Account> search(String searchKeywords, String[] values) {
        ToastUtil.log("QQQQQD TableLoginUser searchDatas , searchKeywords = " + searchKeywords + ", values = " + values);
        ArrayList<Account> acs = new ArrayList<Account>();
        Cursor c = db.query(LOGIN_USERS_TABLE, null, searchKeywords, values, null, null, "loginDatetime DESC");
        if (c != null) {
            if (c.getCount() > 0) {
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    // Columns are read by position in createTable order: id, name, password,
                    // autoLogin, loginDateTime. The loginDateTime column that
                    // DatabaseHelper.upgrade() adds also lands last, so index 4 holds for upgraded
                    // files too.
                    int index = 0;

                    long id = c.getLong(index++);
                    String acc = c.getString(index++);
                    String psw = c.getString(index++);
                    int isAutoLogin = c.getInt(index++);
                    String loginDatetime = c.getString(index++);
                    ToastUtil.log("DDDDD searchDatas.acc = " + acc);
                    Account account = new Account(acc, psw);
                    account.setAutoLogin(isAutoLogin);
                    account.setLoginDateTime(loginDatetime);
                    acs.add(account);
                    c.moveToNext();
                }
            }

            c.close();
        }

        return acs;
    }

    public synchronized void delete(Account removedUser) {
        // Deletes by the account's main name, and only when a row with that name exists.
        if (search(NAME + "=?", new String[]{removedUser.getAccount()}).size() != 0) {
            db.delete(LOGIN_USERS_TABLE, NAME + "=?", new String[]{removedUser.getAccount()});
        }
    }

    public synchronized void insert(Account account, boolean rememberPassword) {
        ArrayList<Account> datas;

        // In cashier mode with a cashier account set, the row is keyed by the cashier name and,
        // when remembered, the cashier password.
        if (AppConfig.cashierMode && account.getCashierAccount() != null) {
            datas = search(NAME + "=?", new String[]{account.getCashierAccount()});
            // A name that is already stored is left untouched; insert never overwrites, which is
            // save()'s job.
            if (datas.size() <= 0) {
                ContentValues newValues = new ContentValues();

                newValues.put(NAME, account.getCashierAccount());
                // With rememberPassword false an empty string is stored, so a later search returns
                // "" as the password.
                newValues.put(PASSWORD, rememberPassword ? account.getCashierPassword() : "");
                newValues.put(AUTO_LOGIN, account.getAutoLogin());
                newValues.put(LOGIN_DATE_TIME, account.getLoginDateTime());

                db.insert(LOGIN_USERS_TABLE, null, newValues);
            }
        } else {
            datas = search(NAME + "=?", new String[]{account.getAccount()});
            if (datas.size() <= 0) {
                ContentValues newValues = new ContentValues();

                newValues.put(NAME, account.getAccount());
                newValues.put(PASSWORD, rememberPassword ? account.getPassword() : "");
                newValues.put(AUTO_LOGIN, account.getAutoLogin());
                newValues.put(LOGIN_DATE_TIME, account.getLoginDateTime());

                db.insert(LOGIN_USERS_TABLE, null, newValues);
            }
        }
    }

    public synchronized void update(Account account, boolean rememberPassword) {
        // Matches only on getAccount(), never on the cashier name, and rewrites all four data
        // columns of that row.
        if (search(NAME + "=?", new String[]{account.getAccount()}).size() != 0) {
            ContentValues newValues = new ContentValues();
            newValues.put(NAME, account.getAccount());
            newValues.put(PASSWORD, rememberPassword ? account.getPassword() : "");
            newValues.put(AUTO_LOGIN, account.getAutoLogin());
            newValues.put(LOGIN_DATE_TIME, account.getLoginDateTime());
            db.update(LOGIN_USERS_TABLE, newValues, NAME + "=?", new String[]{account.getAccount()});
        }
    }

    public boolean createTable() {
        // Takes the shared handle from DatabaseHelper. This is the only place db is assigned, so
        // it must run before any other method.
        db = DatabaseHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + LOGIN_USERS_TABLE + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                NAME + " TEXT," +
                PASSWORD + " TEXT," +
                AUTO_LOGIN + " INTEGER DEFAULT 0, " +
                LOGIN_DATE_TIME + " TEXT);");
        return true;
    }

    public synchronized void save(Account account, boolean rememberPassword) {
        ArrayList<Account> accounts;

        if (AppConfig.cashierMode && account.getCashierAccount() != null) {
            // Example: rows A and B exist, A is flagged for auto-login, and B is saved with
            // autoLogin 1. A's flag is set to 0 first, then B is written with 1, leaving B as the
            // only flagged row.
            if (account.getAutoLogin() == 1) {
                //因为是自动登录，所以禁用前面的自动登录状态
                accounts = this.search(null, null);
                for (Account tmpAccount : accounts) {
                    if (tmpAccount.getAutoLogin() == 1) {
                        tmpAccount.setAutoLogin(0);
                        // The password written back is the one search() just read from the row, so
                        // a row saved without a password keeps an empty one.
                        this.update(tmpAccount, !tmpAccount.equals(""));
                    }
                }
            }

            // After the flags are cleared, the row for this name is inserted if missing. Otherwise
            // it is overwritten in place with the new password choice, flag and login time.
            accounts = this.search(NAME + "=?", new String[]{account.getCashierAccount()});
            if (accounts.size() == 0) {
                this.insert(account, rememberPassword);
            } else {
                ContentValues values = new ContentValues();
                values.put(NAME, account.getCashierAccount());
                values.put(PASSWORD, rememberPassword ? account.getCashierPassword() : "");
                values.put(AUTO_LOGIN, account.getAutoLogin());
                values.put(LOGIN_DATE_TIME, account.getLoginDateTime());

                ToastUtil.log("DDDDDD TableLoginUser edit");
                db.update(LOGIN_USERS_TABLE, values, NAME + "=?", new String[]{account.getCashierAccount()});
            }
        } else {
            ToastUtil.log("DDDDDD TableLoginUser, account = " + account.getAccount());
            if (account.getAutoLogin() == 1) {
                //因为是自动登录，所以禁用前面的自动登录状态
                accounts = this.search(null, null);
                for (Account tmpAccount : accounts) {
                    if (tmpAccount.getAutoLogin() == 1) {
                        tmpAccount.setAutoLogin(0);
                        this.update(tmpAccount, !tmpAccount.equals(""));
                    }
                }
            }

            // The same upsert as the cashier branch, keyed on the main account name and password.
            accounts = this.search(NAME + "=?", new String[]{account.getAccount()});
            if (accounts.size() == 0) {
                ToastUtil.log("DDDDDD TableLoginUser insert");
                this.insert(account, rememberPassword);
            } else {
                ContentValues values = new ContentValues();
                values.put(NAME, account.getAccount());
                values.put(PASSWORD, rememberPassword ? account.getPassword() : "");
                values.put(AUTO_LOGIN, account.getAutoLogin());
                values.put(LOGIN_DATE_TIME, account.getLoginDateTime());

                ToastUtil.log("DDDDDD TableLoginUser edit");
                db.update(LOGIN_USERS_TABLE, values, NAME + "=?", new String[]{account.getAccount()});
            }
        }
    }
}
