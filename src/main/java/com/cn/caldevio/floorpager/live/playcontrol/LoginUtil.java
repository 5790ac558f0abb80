/*
 * Keeps one versioned logo PNG in the app's files directory and replaces it when the server
 * advertises a higher version. loginPng finds a stored cntv*.png or copies the bundled asset, then
 * compares the number in that file name with the number parsed from the server's "user_status_str"
 * value. When needed, it downloads from "cntv_logoImg_url" on a background thread. Every found,
 * copied or downloaded file's path goes to ServerTime, and the download is named after the server
 * number so the next run reads it back as the local version.
 */
package com.cn.caldevio.floorpager.live.playcontrol;

import android.content.Context;
import android.text.TextUtils;

import com.cn.caldevio.splash.request.SplashRequest;
import com.cn.caldevio.utils.Logs;
import com.ixtato.play.utils.ServerTime;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 下载并缓存 logo 图片
 */
@NBSInstrumented
public class LoginUtil {

    private static LoginUtil mSingleInstance;
    private Context mContext;
    private File loginC;

    private LoginUtil(Context context) {
        mContext = context.getApplicationContext();
    }


    /**
     * Later calls ignore their argument; keeping the application context avoids holding the
     * caller's Activity.
     */
    public static synchronized LoginUtil getInstance(Context context) {
        if (mSingleInstance == null) {
            mSingleInstance = new LoginUtil(context);
        }
        return mSingleInstance;
    }

    /**
     * cntvCode stays 0 when there is no stored file and no asset copy, which forces a download.
     * Example: a stored cntv5.png and a server string cntv7 give 5 and 7, so version 7 is fetched.
     * A missing server string parses as 0 and never beats a positive local version.
     */
    public void loginPng() {
        try {
            loginC = loginExit();
            if (loginC == null) {
                loginC = loginError();
            }
            int cntvCode = 0;
            if (loginC != null) {
                cntvCode = loginIn(loginC.getName());
            }
            String logoImg = (String) SplashRequest.getInstance().getBasePath().get("user_status_str");
            int sr = loginIn(logoImg);
            if (sr > cntvCode || cntvCode == 0) {
                //判断版本
                login((String) SplashRequest.getInstance().getBasePath().get("cntv_logoImg_url"), sr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies to a temp name and renames only after the stream ends; the temp name lacks "cntv", so
     * loginExit never picks up a partial file. The old logo is deleted just before the rename.
     */
    private void login(final String loginUrl, final int srLoginC) {

        if (!TextUtils.isEmpty(loginUrl)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = getRemoteFile(loginUrl);
                        if (is != null) {
                            String loginSC = "cntv" + srLoginC + ".png";

                            String loginPh = mContext.getFilesDir().getPath() + "/" + loginSC;
                            String loginPhTemp = mContext.getFilesDir().getPath() + "/" + "temp" + srLoginC + ".png";
                            File loginT = new File(loginPhTemp);
                            File login = new File(loginPh);
                            if (!loginT.exists()) {
                                loginT.createNewFile();
                            }

                            FileOutputStream os = new FileOutputStream(loginT);
                            byte[] buf = new byte[1024];

                            int len = -1;
                            while ((len = is.read(buf)) > 0) {
                                os.write(buf, 0, len);
                            }
                            os.close();
                            is.close();
                            ServerTime.getInstance().setmLogoPh(loginPh);
                            if (loginC != null) {
                                loginC.delete();
                            }

                            loginT.renameTo(login);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }).start();
        }


    }


    /**
     * Reads the digits between "cntv" and the first "." or the end of the name; null gives 0 and
     * anything unparsable gives -1. Examples: "cntv12.png" gives 12, and "cntv1a.png" gives -1.
     * Without "cntv" the text stays empty, isNumeric accepts it, and the caught parseInt failure
     * yields -1.
     */
    private int loginIn(String name) {
        int code = -1;
        if (name == null) {
            code = 0;
        } else {
            try {
                String strloing = "";
                int index = name.indexOf("cntv");
                int indexPng = name.indexOf(".");

                if (index != -1 && indexPng != -1) {
                    strloing = name.substring(index + 4, indexPng);
                } else if (index != -1 && indexPng == -1) {
                    strloing = name.substring(index + 4);
                }
                boolean boo = isNumeric(strloing);
                if (boo) {
                    code = Integer.parseInt(strloing);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return code;
    }

    /**
     * 取文件名中第一个点之前的部分
     */
    private String loginGs(String name) {
        String loginName = "";
        try {
            if (!TextUtils.isEmpty(name)) {
                String[] arr = name.split("\\.");
                if (arr.length > 0) {
                    loginName = arr[0];
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginName;
    }


    /**
     * Takes the first file in listFiles order whose name has exactly one dot, contains "cntv"
     * before it and has a png extension in any case, so "cntv5.bak.png" is skipped. Returns null
     * when nothing matches or the directory can't be listed.
     */
    private File loginExit() {
        File[] loginPath = new File(mContext.getFilesDir().getPath()).listFiles();
        File loginC = null;
        if (loginPath != null && loginPath.length > 0) {
            for (File f : loginPath) {
                String fName = f.getName();
                String[] token = fName.split("\\.");
                if (token != null && token.length == 2) {
                    if (token[0].indexOf("cntv") != -1 && "png".equalsIgnoreCase(token[1])) {
                        loginC = f;
                        ServerTime.getInstance().setmLogoPh(f.getAbsolutePath());
                        break;
                    }
                }

            }
        }

        return loginC;
    }

    /**
     * Copies the bundled asset under its own name, so the digits in that name become the local
     * version. Returns null on any failure, which leaves cntvCode at 0 in loginPng.
     */
    private File loginError() {

        try {


            String loginCode = "cntv000120170323.png";

            String loginPh = mContext.getFilesDir().getPath() + "/" + loginCode;
            File login = new File(loginPh);
            if (!login.exists()) {
                login.createNewFile();
            }
            InputStream is = mContext.getResources().getAssets().open(loginCode);
            FileOutputStream os = new FileOutputStream(login);
            byte[] buf = new byte[1024];

            int len = -1;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            os.close();
            is.close();
            ServerTime.getInstance().setmLogoPh(loginPh);
            return login;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null for an empty URL or any failure, including an HTTP error status, since
     * getInputStream throws then; the caller closes the returned stream.
     */
    public static InputStream getRemoteFile(String u) {

        if (TextUtils.isEmpty(u)) {
            return null;
        }
        InputStream in = null;

        HttpURLConnection conn = null;
        try {
            URL url = new URL(u);

            conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

            conn.setRequestProperty("user-agent",
                    "mozilla/4.0 (compatible; msie 6.0; windows 2000)");
            conn.setRequestMethod("GET");
            conn.setDoOutput(false);
            conn.connect();
            in = conn.getInputStream();

        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("WBAgent", "MalformedURLException:" + e.toString());
        }
        return in;
    }

    /**
     * The pattern also matches the empty string, so "" returns true.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }


}
