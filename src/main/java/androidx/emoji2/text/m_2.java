package androidx.emoji2.text;

/**
 * Runnable dispatcher: {@code new m_2(owner, a, b, case)}. Cases: 10 KWH (fills the inputs),
 * 11 KWHCalculator (downloads the calculator data).
 */
public final class m_2 implements Runnable {
    public final Object owner;
    public final Object a;
    public final Object b;
    public final int type;

    public m_2(Object owner, Object a, Object b, int type) {
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.type = type;
        if (type == 11) {
            // Set by checkForUpdate, under loadData's lock, before the thread starts: a second load
            // then starts no second download.
            com.lordevan.ads.PM.adShownCount = 1;
        }
    }

    @Override
    public void run() {
        switch (this.type) {
            case 10:
                com.lordevan.KWH.S((com.lordevan.KWH) this.owner, (java.util.Map) this.a, (android.app.Dialog) this.b);
                break;
            case 11: {
                // KWHCalculator.checkForUpdate: download the calculators (models.FData JSON) from the
                // data_url resource and store them with KWHCalculator.saveData. PM.adShownCount is the
                // load state: 1 while the download runs, 2 once it has finished.
                com.lordevan.KWHCalculator calculator = (com.lordevan.KWHCalculator) this.owner;
                android.app.Activity activity = (android.app.Activity) this.a;
                calculator.runOnUiThread(new com.lordevan.KWHCalculatorTask(calculator, 5));
                java.net.HttpURLConnection connection = null;
                try {
                    float version = com.lordevan.ads.PM.readFloat(activity, activity.getString(com.lordevan.R.string.g_data_id), 1.01F);
                    connection = (java.net.HttpURLConnection) new java.net.URL(activity.getString(com.lordevan.R.string.data_url)).openConnection();
                    com.lordevan.models.FData data;
                    try (java.io.Reader reader = new java.io.InputStreamReader(connection.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                        data = new com.google.gson.Gson().fromJson(reader, com.lordevan.models.FData.class);
                    }
                    com.lordevan.ads.PM.writeBoolean("first_db", true, activity);
                    com.lordevan.ads.PM.writeFloat(activity, activity.getString(com.lordevan.R.string.g_timestamp_id), version);
                    com.lordevan.ads.PM.adShownCount = 2;
                    // saveData broadcasts ACTION_UPDATE_VIEW text=1, which hides the strip and reloads.
                    com.lordevan.KWHCalculator.saveData(calculator, data, activity);
                } catch (Exception e) {
                    app.util.ErrorLogger.log(activity, "KWHCalculator", e);
                    // text=2: the download failed; the strip is hidden and the empty list shown.
                    activity.getApplicationContext().sendBroadcast(new android.content.Intent("ACTION_UPDATE_VIEW")
                            .setPackage(activity.getPackageName()).putExtra("text", 2));
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
