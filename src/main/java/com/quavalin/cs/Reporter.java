/*
 * Sends one loading-stage event per call as a fire-and-forget HTTP POST to a fixed report
 * endpoint. track builds a pipe-separated record from the event name, an extra field, the current
 * time in seconds and the static uuid, then enqueues the request on a new OkHttp client and
 * returns at once; the response is only logged.
 */
package com.quavalin.cs;

import android.util.Log;

import java.io.IOException;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 加载流程事件上报
 */
public class Reporter {

    /**
     * Event names passed to track for each stage of startup, update and login.
     */
    public static final String TRACK_SDKINIT = "SDKINIT";
    public static final String TRACK_LAUNCH = "LAUNCH";
    public static final String TRACK_CHECK_UPDATE = "CHECK_UPDATE";
    public static final String TRACK_START_UPDATE = "START_UPDATE";
    public static final String TRACK_UPDATE_FAIL = "UPDATE_FAIL";
    public static final String TRACK_UPDATE_FINISH = "UPDATE_FINISH";
    public static final String TRACK_GAME_LOADING = "SDK_GAME_LOADING";
    public static final String TRACK_SDK_LOGINUI = "UPDATE_SDK_LOGINUI";
    public static final String TRACK_SDK_LOGIN_CALL = "SDK_LOGIN_CALL";
    public static final String TRACK_SDK_LOGIN_END = "SDK_LOGIN_END";

    public static void track(String name)
    {
        // Uses the literal "exts" as the extra field when none is given.
        track(name,"exts");
    }

    public static void track(String name,String exts)
    {
        final String postUrl = "https://report.example/report?appv=1.0";
        // Fields are joined with '|' without escaping, so a '|' inside name or exts shifts the
        // later fields. The time is milliseconds times 0.001, rounded, e.g. 12,345,678 ms becomes
        // 12346.
        exts = "7322|0||load|"+name+"|true|"+exts+"|127.0.0.1|"+Math.round(new Date().getTime() * 0.001)+"|1|"+uuid;
        final String body = "counter=load&data="+exts;
        Log.i("Report","track:"+name);

        OkHttpClient client = new OkHttpClient();
        MediaType JSON = MediaType.parse("application/json");

        RequestBody requestBody = RequestBody.create(JSON,body);
        final Request request = new Request.Builder()
                .url(postUrl)
                .post(requestBody)
                .build();
        Call call = client.newCall(request);

        // enqueue runs the request on OkHttp's background threads; failures are logged and not
        // retried.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("Report","onFailure--");
                e.printStackTrace();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.i("Report","onResponse--"+response.body().string());
                } else {
                    Log.e("Report","Unexpected response: "+ response);
                    response.close();
                }
            }
        });
    }

    /**
     * Sent as the last field of every record; it stays empty until assigned.
     */
    public static String uuid = "";
}
