package ivy.wallchanger.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ivy.wallchanger.service.PicLoadService;

import java.io.File;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Get url from Json
 */
public class JsonRead {
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * Expects a JSON object with a "data" array of objects that each have a "url" string. Returns
     * null on any JSON error. An empty array makes nextInt throw IllegalArgumentException, which
     * is not caught here.
     */
    public static String pickRandomUrl(Context context, String data) {
        String url = null;
        try {
            JSONObject jsonData = new JSONObject(data);
            JSONArray jsonArray=jsonData.getJSONArray("data");
            // to load image
            int count = countPictures();
            // New URLs are saved only on Wi-Fi and while the wallpaper folder holds fewer than 50
            // files.
            if(Utils.isWifiConnected(context)&&count<50){
                saveUrls(context,jsonArray,count*10);
            }
            int item = new Random().nextInt(jsonArray.length()) %(jsonArray.length());
            JSONObject jsonObject = (JSONObject) jsonArray.get(item);
            url = (String) jsonObject.get("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static void saveUrls(Context context, JSONArray jsonArray,int batch) {
        prefs = context.getSharedPreferences("url_data", Context.MODE_PRIVATE);
        editor = prefs.edit();
        try {
            for (int p = 0; p < jsonArray.length(); p++) {
                JSONObject object = jsonArray.getJSONObject(p);
                // The key is the index and batch with a "_" between, e.g. p=3 with batch=20 gives
                // "3_20", so no two (p, batch) pairs share a key. A key already present is
                // overwritten.
                editor.putString(String.valueOf(p)+"_"+String.valueOf(batch), object.toString());
            }
            editor.apply();
            Intent intent = new Intent();
            intent.setClass(context, PicLoadService.class);
            // apply updates the in-memory preferences at once, so the service started here reads
            // the new entries.
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int countPictures() {
        String pictureDir = Utils.getWallpaperDir();
        if (pictureDir == null) {
            return 0;
        }
        File dir = new File(pictureDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Unmounted storage or a folder that cannot be listed counts as no pictures.
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }

}
