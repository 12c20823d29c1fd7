package app.core.data.store.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.assetcache.LogHelper;
import app.core.data.store.net.AppSettings;
import app.http.HttpClientManager;
import app.http.HttpResult;

/**
 * The rows waiting for the report server, kept in a database until the server takes them, and the
 * cached rows that join them at the next flush. Uploads run one at a time in the background.
 */
public class UploadQueue {
    private static final String TABLE = "upload_queue";
    private static UploadQueue instance;

    private final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private final List<JSONObject> cached = new ArrayList<>();
    private SQLiteOpenHelper helper;

    public static synchronized UploadQueue getInstance() {
        if (instance == null) {
            instance = new UploadQueue();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context, "upload_queue.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, action TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insertRow(String action, String json) {
        ContentValues row = new ContentValues();
        row.put("action", action);
        row.put("data", json);
        helper.getWritableDatabase().insert(TABLE, null, row);
    }

    public void recordEvent(String action, String json) {
        insertRow(action, json);
    }

    public synchronized void recordToCache(String action, Map<String, Object> extra) {
        JSONObject row = new JSONObject(extra == null ? new HashMap<String, Object>() : extra);
        try {
            row.put("action", action);
        } catch (JSONException ignored) {
            // "action" is never null
        }
        cached.add(row);
    }

    public synchronized int countPending() {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    /** Moves the cached rows into the queue and uploads it. */
    public void flushQueue() {
        synchronized (this) {
            for (JSONObject row : cached) {
                insertRow(row.optString("action"), row.toString());
            }
            cached.clear();
        }
        uploadPending();
    }

    /** Sends the queued rows to the report server as one JSON array and drops those it took. */
    public void uploadPending() {
        uploader.execute(() -> {
            String url = AppSettings.getInstance().getServerUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            JSONArray rows = new JSONArray();
            long lastId = -1;
            synchronized (this) {
                try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "data"},
                        null, null, null, null, "id")) {
                    while (cursor.moveToNext()) {
                        lastId = cursor.getLong(0);
                        rows.put(new JSONObject(cursor.getString(1)));
                    }
                } catch (JSONException e) {
                    LogHelper.logDebug("UploadQueue", "unreadable row", e);
                }
            }
            if (rows.length() == 0) {
                return;
            }
            HttpResult result = HttpClientManager.getInstance().postText(url, rows.toString());
            if (result.getCode() / 100 == 2) {
                synchronized (this) {
                    helper.getWritableDatabase().delete(TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
                }
            }
        });
    }
}
