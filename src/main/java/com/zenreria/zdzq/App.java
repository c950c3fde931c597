/*
 * Application class that keeps a static reference to itself, initializes LitePal and, on the first
 * run only, imports birds, videos and wallpapers from the data.json asset into the database. A
 * data_loaded flag in the private "app" preferences decides whether it is the first run. loadData
 * parses the asset as one JSON object and saves one LitePal record for each array element.
 */
package com.zenreria.zdzq;

import android.app.Application;
import android.content.SharedPreferences;

import com.zenreria.zdzq.entity.Birds;
import com.zenreria.zdzq.entity.Video;
import com.zenreria.zdzq.entity.Wallpaper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.LitePal;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Application: sets up the database and, on the first run, fills it from the shipped data.json.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getContext returns null to any caller that runs before the application
     * is created.
     */
    private static App instance;

    public static App getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // LitePal must be initialized before loadData calls save on any entity.
        LitePal.initialize(this);
        SharedPreferences sp = getSharedPreferences("app", MODE_PRIVATE);
        if (!sp.getBoolean("data_loaded", false)) {
            loadData();
            sp.edit().putBoolean("data_loaded", true).apply();
        }
    }

    public String cacheDirPath() {
        return getCacheDir().getAbsolutePath();
    }

    /** 首次启动时把 assets/data.json 导入数据库 */
    private void loadData() {
        try (InputStream in = getAssets().open("data.json")) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            JSONObject data = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            JSONArray birds = data.getJSONArray("birds");
            for (int i = 0; i < birds.length(); i++) {
                JSONObject o = birds.getJSONObject(i);
                // The constructor takes image, name, type and html1 to html3 in that order, and
                // each getString throws if its key is missing.
                new Birds(o.getString("image"), o.getString("name"), o.getString("type"),
                        o.getString("html1"), o.getString("html2"), o.getString("html3")).save();
            }
            JSONArray videos = data.getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++) {
                JSONObject o = videos.getJSONObject(i);
                Video video = new Video();
                video.setTitle(o.getString("title"));
                video.setVideo(o.getString("video"));
                video.setImg(o.getString("img"));
                video.save();
            }
            JSONArray wallpapers = data.getJSONArray("wallpapers");
            for (int i = 0; i < wallpapers.length(); i++) {
                JSONObject o = wallpapers.getJSONObject(i);
                Wallpaper wallpaper = new Wallpaper();
                wallpaper.imgurl = o.getString("imgurl");
                wallpaper.type = o.getString("type");
                wallpaper.save();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
