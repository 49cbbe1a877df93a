/*
 * Parses the server's JSON push reply into a status, a message and a list of PushMessage entries,
 * returning null for empty or malformed input. FetchMsgTask posts a PushResponse to the app
 * handler and builds a string from its toString.
 */
package com.selvavik.hotel.push;

import android.text.TextUtils;

import com.selvavik.hotel.model.Model;
import com.selvavik.hotel.utility.EncodingUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushResponse implements Model {
  ArrayList<PushMessage> messages;
  private short status;
  private String message;

  public final short getStatus() {
    return this.status;
  }

  /**
   * Null when the reply had no pays array.
   */
  public final ArrayList<PushMessage> getMessages() {
    return this.messages;
  }

  public static PushResponse parse(String in) {
    if (!TextUtils.isEmpty(in)) {
      try {
        PushResponse resp = new PushResponse();
        JSONObject json = new JSONObject(in);
        // stat and msg are required; a missing one throws JSONException, and parse returns null.
        int stat = json.getInt("stat");
        String msg = json.getString("msg");
        // The int is narrowed to short, so values outside -32768 to 32767 wrap.
        resp.status = (short) stat;
        resp.message = msg;
        if (json.has("pays")) {
          JSONArray array = json.getJSONArray("pays");
          if (array != null) {
            int arrayCount = array.length();
            ArrayList<PushMessage> messages = new ArrayList<>(2);
            for (int i = 0; i < arrayCount; i++) {
              // Each element must be a JSON object; any other kind throws ClassCastException,
              // which is not caught here.
              JSONObject obj = (JSONObject) array.get(i);
              PushMessage message = new PushMessage();
              // Fields of an entry are optional; missing ones keep the PushMessage defaults.
              if (obj.has("payload")) {
                message.setPayload(obj.getString("payload"));
              }
              if (obj.has("t")) {
                message.setType(obj.getInt("t"));
              }
              if (obj.has("v")) {
                message.setVersion(obj.getString("v"));
              }
              messages.add(message);
            }
            resp.messages = messages;
          }
        }
        return resp;
      } catch (JSONException e) {
      }
    }
    return null;
  }

  @Override
  public final String toString() {
    ArrayList<PushMessage> messages = this.messages;
    StringBuilder sb = new StringBuilder();
    if ((messages != null) && (messages.size() > 0)) {
      int i = 0;
      for (PushMessage message : messages) {
        // Entries are numbered from 0, so one message gives "0:,t:2,v:a,payload:b," with a
        // trailing comma.
        sb.append(i).append(":").append(message.toString()).append(",");
        i++;
      }
    }
    // Example result: "stat:0,msg:ok," followed by the numbered entries.
    return EncodingUtils.joinNonNull(new Object[] { "stat:", Short.valueOf(this.status), ",msg:", this.message, ",", sb.toString() });
  }
}
