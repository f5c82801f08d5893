/*
 * Keeps a local SQLite database with a user table and a contact table through ORMLite, and offers
 * small read and write methods on them. init must be called with a Context before instance(),
 * which lazily gets one helper from OpenHelperManager using that stored context. Each data method
 * first calls initUserInformationDao so both DAOs exist, and several methods then lock on the DAO
 * they use. Contacts are either changed one at a time or replaced as a whole from a list of
 * UserInfo, with a pinyin form of each name stored alongside.
 */
package com.tormenix.accessoryshopclient.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.brivivia.library.utils.Logger;
import com.tormenix.briviviaClient.Domain.MerchantInfo;
import com.tormenix.briviviaClient.Domain.UserInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Database helper which creates and upgrades the database and provides access to the user and contact tables.
 * 
 * @see OpenHelperManager#getHelper(Context, Class)
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "brivivia.db";
	// any time you make changes to your database objects, you may have to increase the database version
	private static final int DATABASE_VERSION = 8;

	/**
	 * Both DAOs start null and are created lazily by initUserInformationDao. They also serve as
	 * the lock objects for the synchronized blocks, so a method must initialize them before it
	 * locks.
	 */
	private Dao<UserTable, Integer> userInformationDao;
    private Dao<ContactTable, Integer> contactInformationDao;

    private static DatabaseHelper instance;
	/**
	 * Set by init and read by instance(). It is passed to OpenHelperManager only on the first
	 * instance() call, so a later init does not change a helper that is already held.
	 */
	protected static Context context;

    public static void init(Context context) {
       DatabaseHelper.context = context;
    }

    public static DatabaseHelper instance() {
        if (instance == null) {
            instance = OpenHelperManager.getHelper(context,
                    DatabaseHelper.class);
        }

        return instance;
    }

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
		Logger.e("onCreate() -- start");
		// Both tables are created together. Any failure is logged and rethrown as a
		// RuntimeException, so opening the database fails rather than going on without tables.
		try {
			TableUtils.createTable(connectionSource, UserTable.class);
            TableUtils.createTable(connectionSource, ContactTable.class);
        } catch (Exception e) {
			Logger.e("onCreate() -- can't create table");
			throw new RuntimeException();
		}
	}

	private void initUserInformationDao() throws SQLException {
		if (userInformationDao == null) {
			userInformationDao = getDao(UserTable.class);
		}
		if (contactInformationDao == null) {
            contactInformationDao = getDao(ContactTable.class);
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion,
            int newVersion) {

		// The branches add up by old version. From version 2, both run, so the contact table is
		// created here and then dropped and recreated below. From versions 3 to 7, only the second
		// branch runs. Errors are printed and the upgrade carries on.
		if (oldVersion < 3) {
			try {
				TableUtils.createTableIfNotExists(connectionSource, ContactTable.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

        // Every old version below 8 drops and recreates both tables, so all stored users and
        // contacts are lost on this upgrade.
        if (oldVersion < 8) {
            try {
                TableUtils.dropTable(connectionSource, UserTable.class, true);
                TableUtils.createTable(connectionSource, UserTable.class);

                TableUtils.dropTable(connectionSource, ContactTable.class, true);
                TableUtils.createTable(connectionSource, ContactTable.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean addUserInformation(UserTable userInfo) throws SQLException {
        initUserInformationDao();
		boolean result = true;
		// createIfNotExists returns the stored row when one with the same id already exists, and
		// otherwise inserts it. Only a null result maps to false. The full-table query is used
		// only for logging.
		synchronized (userInformationDao) {
			UserTable userInformation = userInformationDao
					.createIfNotExists(userInfo);
			List<UserTable> allUsers = userInformationDao.queryForAll();
			Logger.e("addUserInformation() -- allUsers is " + allUsers);
			Logger.e("addUserInformation() -- createdUser is " + userInformation);

			if (userInformation == null) {
				result = false;
			}
		}

		return result;
	}

	public UserTable queryUserInformationByUuid(String uuid)
			throws SQLException {
		Logger.e("queryUserInofrmationByUuid() -- start");
		initUserInformationDao();
		UserTable result = null;
		synchronized (userInformationDao) {
			QueryBuilder<UserTable, Integer> queryBuilder = userInformationDao
					.queryBuilder();
			// Matches the uuid column exactly. If several rows match, only the first is returned;
			// if none match, the result is null.
			queryBuilder.where().eq("uuid", uuid);
			List<UserTable> userInformations = queryBuilder.query();

			Logger.e("queryUserInformationByUuid() -- userInformations is "
					+ userInformations);

			if (userInformations != null && !userInformations.isEmpty()) {
				result = userInformations.get(0);
			}
		}

		return result;
	}

    public boolean addContact(ContactTable contact) throws SQLException {
        initUserInformationDao();
        boolean result = true;
        synchronized (contactInformationDao) {
            ContactTable contactTable = contactInformationDao
                    .createIfNotExists(contact);
            if (contactTable == null) {
                result = false;
            }
        }

        return result;
    }

    public void updateContact(ContactTable contact) throws SQLException {
        initUserInformationDao();
        synchronized (contactInformationDao) {
            // update writes by the entity's id and returns the number of rows changed, and that
            // count is what gets logged.
            int id = contactInformationDao
                    .update(contact);

            Logger.e("updateContact() -- id is " + id);
        }

    }

    public boolean removeContact(int id) throws SQLException {
        initUserInformationDao();
        synchronized (contactInformationDao) {
            int result = contactInformationDao.deleteById(id);
            Logger.e("removeContact() -- result is " + result);
            // deleteById returns the number of rows deleted, so an unknown id gives false.
            return (result > 0);
        }
    }

    public int addUserInfoListToContactTable(List<UserInfo> userInfoList) throws SQLException {
        int result = 0;
        initUserInformationDao();
        // A null or empty list returns 0 before anything is deleted, so the existing contacts are
        // kept in that case.
        if (userInfoList == null || userInfoList.isEmpty()) {
            return result;
        }

        // Otherwise all current contacts are deleted first, so the table ends up holding only the
        // given list. For example, three users that are all inserted make the method return 3.
        List<ContactTable> allContacts = queryAllContacts();
        if (allContacts != null && !allContacts.isEmpty()) {
            contactInformationDao.delete(allContacts);
        }

        for (UserInfo userInfo : userInfoList) {
            ContactTable contactTable = new ContactTable();
            contactTable.setAvatar(userInfo.getAvatarUrl());
            contactTable.setMobile(userInfo.getMobile());
            contactTable.setName(userInfo.getRealName());
            // first_letter takes the user's pinyin value as supplied, while pinyin is built here
            // from the real name with no separator between syllables.
            contactTable.setFirstLetter(userInfo.getPinyin());
            contactTable.setRole(userInfo.getRole());
            contactTable.setPinyin(PinyinHelper.convertToPinyinString(userInfo.getRealName(), ""));

            MerchantInfo shopInfo = userInfo.getMerchant();
            // The shop name stays unset when the user has no merchant.
            if (shopInfo != null) {
                contactTable.setShopName(shopInfo.getName());
            }

            contactTable.setUserId(userInfo.getId());
            contactTable.setUuid(userInfo.getUuid());

            // Only rows for which createIfNotExists returns non-null are counted.
            ContactTable temp = contactInformationDao.createIfNotExists(contactTable);
            if (temp != null) {
                result++;
            }
        }

        return result;
    }

    public boolean removeAllContacts() throws SQLException {
        initUserInformationDao();
        synchronized (contactInformationDao) {
            List<ContactTable> contacts = queryAllContacts();
            // Always returns true once the delete finishes; failures surface as SQLException
            // instead.
            contactInformationDao.delete(contacts);
            return true;
        }
    }

    public List<ContactTable> queryAllContacts() throws SQLException {
        initUserInformationDao();
        List<ContactTable> contacts = contactInformationDao.queryForAll();
        return contacts;
    }

    public ContactTable findContactById(int id) throws SQLException {
        initUserInformationDao();
        ContactTable contact = contactInformationDao.queryForId(id);
        return contact;
    }

    public List<ContactTable> queryAllContactsByGroupOfFirstLetter() throws SQLException {
        initUserInformationDao();
        // Sorted ascending on the first_letter column, so contacts with the same letter end up
        // next to each other. No other grouping is done.
        List<ContactTable> result = contactInformationDao.queryBuilder()
                .orderBy("first_letter", true).query();

        return result;
    }

	/**
	 * Close the database connections.
	 */
	@Override
	public void close() {
		super.close();
	}

}
