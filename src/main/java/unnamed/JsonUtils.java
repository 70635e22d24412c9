/*
 * Reads the pool server's JSON answers. Checks and field reads go through org.json and turn any
 * failure into false, null or 0 instead of an exception. parseData checks the code, takes the data
 * member and hands its JSON text to the shared Gson; the parse helpers differ only in their target
 * type.
 */
package unnamed;

import com.android.unicorn.unicornandroid.activity.helper.model.HelperModel;
import com.android.unicorn.unicornandroid.activity.message.model.MessageModel;
import com.android.unicorn.unicornandroid.activity.pool.model.PooldataModel;
import com.android.unicorn.unicornandroid.activity.setting.model.PayModel;
import com.android.unicorn.unicornandroid.activity.setting.model.UserAccountModel;
import com.android.unicorn.unicornandroid.global.CommonData;
import com.android.unicorn.unicornandroid.global.GlobalMachineData;
import com.android.unicorn.unicornandroid.global.GlobalPanelData;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads the server's answers: {"code":0,"msg":"...","data":...}, code 0 meaning success.
 */
public final class JsonUtils {

    // List rows are built through their constructors so that their item types are set.
    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(UserAccountModel.class, (InstanceCreator<UserAccountModel>) type -> new UserAccountModel(null))
            .registerTypeAdapter(PayModel.class, (InstanceCreator<PayModel>) type -> new PayModel(null))
            .registerTypeAdapter(MessageModel.class, (InstanceCreator<MessageModel>) type -> new MessageModel(null))
            .registerTypeAdapter(HelperModel.class, (InstanceCreator<HelperModel>) type -> new HelperModel(null))
            .create();

    public static boolean isValidJson(String json) {
        try {
            // Only a JSON object passes; a top-level array or plain value fails.
            new JSONObject(json);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSuccess(String json) {
        try {
            // A missing code becomes -1 and fails; optInt also converts a numeric string, so
            // "code":"0" counts as success.
            return new JSONObject(json).optInt("code", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getMessage(String json) {
        return getString(json, "msg");
    }

    /**
     * The value at a dotted path such as "data.authKey", or null when any part is missing.
     */
    public static String getString(String json, String path) {
        try {
            Object value = new JSONObject(json);
            // Each dotted part steps one object deeper: "data.authKey" on {"data":{"authKey":"k"}}
            // gives "k", while a missing middle part or a non-object throws inside the loop and
            // gives null.
            for (String key : path.split("\\.")) {
                value = ((JSONObject) value).opt(key);
            }
            // A JSON null counts as missing; numbers and nested objects come back as their JSON
            // text, e.g. 5 as "5".
            return value == null || value == JSONObject.NULL ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getValue(String json, String path) {
        return getString(json, path);
    }

    /**
     * 0 when the path is missing or not a number.
     */
    public static int getInt(String json, String path) {
        try {
            // Integer.parseInt also rejects "3.5" and values beyond the int range, so those give 0
            // as well.
            return Integer.parseInt(getString(json, path));
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isUserInfoValid(String json) {
        // Needs both a success code and a non-null data.id.
        return isSuccess(json) && getString(json, "data.id") != null;
    }

    /**
     * The data of a successful answer as the given type; null for a refusal or a bad body.
     */
    public static <T> T parseData(String json, Type type) {
        // A refusal returns null before any Gson work.
        if (!isSuccess(json)) return null;
        try {
            Object data = new JSONObject(json).opt("data");
            // data.toString gives Gson the member's JSON text; a JSON null data becomes "null",
            // which Gson reads as null.
            return data == null ? null : gson.fromJson(data.toString(), type);
        } catch (Exception e) {
            return null;
        }
    }

    public static List<CommonData.CoinInfo> parseCoinList(String json) {
        // The anonymous TypeToken keeps the element type at run time, so Gson builds CoinInfo
        // objects rather than maps.
        return parseData(json, new TypeToken<List<CommonData.CoinInfo>>() {}.getType());
    }

    public static List<UserAccountModel> parseAccountList(String json) {
        return parseData(json, new TypeToken<List<UserAccountModel>>() {}.getType());
    }

    public static GlobalPanelData parsePanelData(String json) {
        return parseData(json, GlobalPanelData.class);
    }

    public static GlobalMachineData parseMachineData(String json) {
        return parseData(json, GlobalMachineData.class);
    }

    public static PooldataModel parsePoolData(String json) {
        return parseData(json, PooldataModel.class);
    }

    public static List<PayModel> parsePayList(String json) {
        return parseData(json, new TypeToken<List<PayModel>>() {}.getType());
    }

    public static List<MessageModel> parseMessageList(String json) {
        return parseData(json, new TypeToken<List<MessageModel>>() {}.getType());
    }

    public static List<MessageModel> parseMessages(String json) {
        return parseMessageList(json);
    }

    public static List<HelperModel> parseList(String json) {
        return parseData(json, new TypeToken<List<HelperModel>>() {}.getType());
    }

    public static List<ConfigItem> parseAppConfig(String json) {
        return parseData(json, new TypeToken<List<ConfigItem>>() {}.getType());
    }

    public static boolean parseBindWxStatus(String json) {
        // Only the text "true", from a JSON true or the string "true", means bound; a missing
        // field or any other value gives false.
        return "true".equals(getString(json, "data.bind"));
    }
}
