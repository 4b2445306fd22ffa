/*
 * Checks how saved logins are kept: read back newest login first, with at most one account keeping
 * auto-login, and with the password blanked when an account is saved again without remembering it.
 * Each test drops and upgrades the tables first, so it starts from an empty table.
 */
package cn.valririo.www.database;

import static org.junit.Assert.assertEquals;

import cn.valririo.www.mo.Account;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginUserTableTest {

    private final LoginUserTable table = LoginUserTable.getInstance();

    @Before
    public void emptyDatabase() {
        DatabaseHelper.dropAllTables();
        DatabaseHelper.upgrade();
    }

    /**
     * Builds an account with the given auto-login flag and login time, the fields save and search
     * order by.
     */
    private static Account account(String name, String password, int autoLogin, String loginDateTime) {
        Account account = new Account(name, password);
        account.setAutoLogin(autoLogin);
        account.setLoginDateTime(loginDateTime);
        return account;
    }

    @Test
    public void savedAccountsComeBackNewestFirstAndCanBeDeleted() {
        table.save(account("shop01", "111111", 0, "2026-12-01 09:00:00"), true);
        table.save(account("shop02", "222222", 0, "2026-12-02 09:00:00"), true);

        List<Account> accounts = table.search(null, null);
        assertEquals(2, accounts.size());
        // shop02 logged in later, so it comes first with its password kept.
        assertEquals("shop02", accounts.get(0).getAccount());
        assertEquals("222222", accounts.get(0).getPassword());

        // Deleting the account read back removes its row, leaving shop01.
        table.delete(accounts.get(0));
        assertEquals(1, table.search(null, null).size());
        assertEquals("shop01", table.search(null, null).get(0).getAccount());
    }

    @Test
    public void onlyTheLastAutoLoginAccountKeepsAutoLogin() {
        table.save(account("shop01", "111111", 1, "2026-12-01 09:00:00"), true);
        table.save(account("shop02", "222222", 1, "2026-12-02 09:00:00"), true);

        // Saving an auto-login account clears auto-login on the earlier one, so only the later
        // account keeps it.
        List<Account> auto = table.search("autoLogin=?", new String[]{"1"});
        assertEquals(1, auto.size());
        assertEquals("shop02", auto.get(0).getAccount());
        // the account that lost auto-login keeps its password
        assertEquals("111111", table.search("name=?", new String[]{"shop01"}).get(0).getPassword());
    }

    @Test
    public void accountSavedWithoutRememberingKeepsAnEmptyPassword() {
        table.save(account("shop01", "111111", 0, "2026-12-01 09:00:00"), true);
        // Saving the same name again updates its row instead of adding one; false blanks the
        // password, and the newer login time replaces the old.
        table.save(account("shop01", "111111", 0, "2026-12-03 09:00:00"), false);

        List<Account> accounts = table.search(null, null);
        assertEquals(1, accounts.size());
        assertEquals("", accounts.get(0).getPassword());
        assertEquals("2026-12-03 09:00:00", accounts.get(0).getLoginDateTime());
    }
}
