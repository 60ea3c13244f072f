/*
 * Performs HTTP work for the push device layer: byte downloads with retries, string GETs with
 * retries that return marker strings on failure, and gzip-compressed JSON POSTs carrying a hashed
 * authorization header. downloadBytes wraps fetchBytes in an outer retry loop, so one download can
 * make many connection attempts. postGzipJson gets its connection from openConnection, which may
 * route through an HTTP proxy on some non-Wi-Fi networks, and reports outcomes as small negative
 * codes or HTTP statuses. isSentinel lets callers tell requestString's marker results from real
 * bodies. Header names, header values and log texts all come from the shared strings table built
 * in the static initializer.
 */
package cn.jpush.android.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONObject;

public final class HttpHelper {
   public static boolean disabled = false;

   /**
    * Makes up to five GET attempts and returns the body only for a 200 response whose declared
    * length is not zero and that is not shorter than that length. Only an exception, or a 200 with
    * no input stream, leads to another attempt; any other status returns null at once. The wait
    * after failure n is n times retryInterval, so with 5000 ms the pauses are 5, 10, 15 and 20
    * seconds before the fifth failure gives up.
    */
   private static byte[] fetchBytes(String url, long retryInterval) {
      StringBuilder sb = new StringBuilder(strings[16]);
      sb.append(url);
      LogUtil.debug();
      int retryCount = 0;
      HttpURLConnection conn = null;
      InputStream is = null;

      while(true) {
         byte[] body;
         int responseCode;
         int loadLen;
         // Leaving this block by break means the attempt failed in a retryable way; every path
         // that finishes the block normally returns from the method.
         label384: {
            try {
               URL mURL = new URL(url);
               conn = (HttpURLConnection)mURL.openConnection();
               conn.setRequestProperty(strings[9], strings[14]);
               conn.addRequestProperty(strings[11], strings[10]);
               // A network failure throws here and is caught below, so it counts as a retryable
               // attempt.
               responseCode = conn.getResponseCode();
               is = responseCode == HttpURLConnection.HTTP_OK ? conn.getInputStream() : null;
               // The body is read before the finally block closes the stream, so it is still
               // usable in the status checks below.
               body = is == null ? null : StreamUtils.readBytes(is);
               if (responseCode == HttpURLConnection.HTTP_OK && is == null) {
                  break label384;
               }

               // getContentLength gives -1 when the length is unknown; since no array is shorter
               // than -1, such a body is returned whole.
               loadLen = conn.getContentLength();
            } catch (SSLPeerUnverifiedException e) {
               LogUtil.warn(strings[17], strings[13]);
               break label384;
            } catch (Exception e) {
               LogUtil.error();
               break label384;
            } finally {
               // This runs before the status checks, so the stream and connection are released on
               // every attempt, including the ones that return.
               if (is != null) {
                  try {
                     is.close();
                  } catch (IOException e) {
                     ;
                  }
               }

               if (conn != null) {
                  conn.disconnect();
               }

            }

            if (HttpURLConnection.HTTP_OK == responseCode) {
               try {
                  // A declared length of zero is treated as no content and yields null even though
                  // the status was 200.
                  if (loadLen != 0) {
                     // A body shorter than the announced length counts as incomplete
                     if (body.length < loadLen) {
                        LogUtil.debug();
                        return null;
                     }

                     return body;
                  } else {
                     LogUtil.debug();
                     return null;
                  }
               } catch (Exception e) {
                  LogUtil.error();
                  return null;
               }
            }

            // Each of these branches only picks a log text; all of them return null without
            // retrying.
            if (HttpURLConnection.HTTP_BAD_REQUEST == responseCode) {
               sb = new StringBuilder(strings[19]);
            } else if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
               sb = new StringBuilder(strings[12]);
            } else {
               sb = new StringBuilder(strings[18]);
               sb.append(responseCode);
               sb.append(strings[15]);
            }

            sb.append(url);
            LogUtil.debug();
            return null;
         }

         // Counts retryable failures; the fifth one ends the method with null.
         if (++retryCount >= 5) {
            if (conn != null) {
               conn.disconnect();
            }
            return null;
         }

         try {
            // The pause grows linearly with the number of failures so far.
            Thread.sleep(retryCount * retryInterval);
         } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption, and stops
            // retrying.
            Thread.currentThread().interrupt();
            return null;
         }
      }
   }

   /**
    * Opens a proxied connection only when the permission named by strings[41] is granted, the
    * active network exists and is not Wi-Fi, and its extra info equals strings[42], strings[43] or
    * strings[40]; the proxy is strings[45] on port 80. Every other case opens a direct connection,
    * and a malformed URL or I/O error yields null.
    */
   private static HttpURLConnection openConnection(Context mContext, String httpUrl) {
      HttpURLConnection conn = null;

      try {
         URL mURL = new URL(httpUrl);
         int permission = mContext.getPackageManager().checkPermission(strings[41], mContext.getPackageName());
         if (permission == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager mConnectivity = (ConnectivityManager)mContext.getSystemService(strings[44]);
            NetworkInfo mNetwork = mConnectivity.getActiveNetworkInfo();
            if (mNetwork != null && mNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
               String extra = mNetwork.getExtraInfo();
               if (extra != null && (extra.equals(strings[42]) || extra.equals(strings[43]) || extra.equals(strings[40]))) {
                  InetSocketAddress proxy = new InetSocketAddress(strings[45], 80);
                  conn = (HttpURLConnection)mURL.openConnection(new Proxy(Proxy.Type.HTTP, proxy));
                  return conn;
               }
            }
         }

         conn = (HttpURLConnection)mURL.openConnection();
         return conn;
      } catch (MalformedURLException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }

      return null;
   }

   /**
    * Prepares a connection made by the caller: turns off caching, sets two request headers from
    * the table, and gives both connect and read a 30000 ms (30 second) timeout. A null connection
    * is logged and left alone.
    */
   public static void applyDefaults(HttpURLConnection conn) {
      if (conn == null) {
         LogUtil.warn();
         return;
      }

      conn.setUseCaches(false);
      conn.setRequestProperty(strings[8], strings[7]);
      conn.setRequestProperty(strings[5], strings[4]);
      conn.setConnectTimeout(30000);
      conn.setReadTimeout(30000);
   }

   /**
    * Makes up to five GET attempts with a fixed retryInterval pause between them, unlike the
    * growing pause in fetchBytes. The loop is left only with a 200 response whose stream decodes
    * with charset strings[4]. If all five attempts fail, or the sleep is interrupted, strings[2]
    * is returned, which isSentinel reports as a marker.
    */
   public static String requestString(String url, long retryInterval) {
      StringBuilder sb = new StringBuilder(strings[20]);
      sb.append(url);
      LogUtil.debug();
      HttpURLConnection conn = null;
      InputStream is = null;
      int retryCount = 0;
      int responseCode;
      String body;

      while(true) {
         try {
            URL mURL = new URL(url);
            conn = (HttpURLConnection)mURL.openConnection();
            conn.addRequestProperty(strings[11], strings[10]);
            conn.setRequestProperty(strings[9], strings[14]);
            is = conn.getInputStream();
            responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK && is != null) {
               body = new String(StreamUtils.readBytes(is), strings[4]);
               break;
            }
         } catch (SSLPeerUnverifiedException e) {
            LogUtil.warn(strings[17], strings[13]);
         } catch (Exception e) {
            LogUtil.error();
         } catch (AssertionError e) {
            // AssertionError is an Error, not an Exception, so the catch above does not take it;
            // here it is logged and the attempt counts as failed.
            sb = new StringBuilder(strings[22]);
            sb.append(e.toString());
            LogUtil.warn();
         } finally {
            if (is != null) {
               try {
                  is.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            if (conn != null) {
               conn.disconnect();
            }

         }

         // Non-200 responses and failed attempts count toward the retry limit
         if (++retryCount >= 5) {
            return strings[2];
         }

         try {
            // Unlike fetchBytes, the pause stays the same for every retry.
            Thread.sleep(retryInterval);
         } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return strings[2];
         }
      }

      // 2xx returns the body; 400 gives strings[3]; 401, 404, 406, 408, 409, any 5xx and codes
      // outside 4xx and 5xx give strings[0]; any other 4xx falls through to null.
      if (responseCode >= 200 && responseCode < 300) {
         return body;
      } else {
         if (responseCode >= 400 && responseCode < 500) {
            if (HttpURLConnection.HTTP_BAD_REQUEST == responseCode) {
               sb = new StringBuilder(strings[25]);
               sb.append(url);
               LogUtil.debug();
               return strings[3];
            }

            if (HttpURLConnection.HTTP_UNAUTHORIZED == responseCode) {
               sb = new StringBuilder(strings[23]);
               sb.append(url);
               LogUtil.debug();
               return strings[0];
            }

            if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
               sb = new StringBuilder(strings[12]);
               sb.append(url);
               LogUtil.debug();
               return strings[0];
            }

            if (HttpURLConnection.HTTP_NOT_ACCEPTABLE == responseCode) {
               sb = new StringBuilder(strings[21]);
               sb.append(url);
               LogUtil.debug();
               return strings[0];
            }

            if (HttpURLConnection.HTTP_CLIENT_TIMEOUT == responseCode) {
               sb = new StringBuilder(strings[26]);
               sb.append(url);
               LogUtil.debug();
               return strings[0];
            }

            if (HttpURLConnection.HTTP_CONFLICT == responseCode) {
               sb = new StringBuilder(strings[24]);
               sb.append(url);
               LogUtil.debug();
               return strings[0];
            }
         } else {
            if (responseCode >= 500 && responseCode < 600) {
               sb = new StringBuilder(strings[27]);
               sb.append(responseCode);
               sb.append(strings[15]);
               sb.append(url);
               LogUtil.debug();
               return strings[0];
            }

            sb = new StringBuilder(strings[18]);
            sb.append(responseCode);
            sb.append(strings[15]);
            sb.append(url);
            LogUtil.debug();
            return strings[0];
         }

         return null;
      }
   }

   /**
    * Sends bodyJson gzip-compressed to JsonStore.getBaseUrl() and returns a code: -1 for a
    * non-HTTP URL or a failure reading the response, -2 for an empty body, -3 when no connection
    * or no authorization header is available, -4 when writing the body fails, 200, 401, 404 or 429
    * as received, 500 for any 5xx, and -5 for anything else.
    */
   public static int postGzipJson(Context mContext, JSONObject bodyJson) {
      String httpUrl = JsonStore.getBaseUrl();
      if (!URLUtil.isHttpUrl(httpUrl)) {
         LogUtil.warn();
         return -1;
      } else {
         InputStream is = null;
         HttpURLConnection conn = openConnection(mContext, httpUrl);
         conn.setConnectTimeout(30000);
         conn.setReadTimeout(30000);
         conn.setDoOutput(true);
         conn.setDoInput(true);
         conn.setUseCaches(false);

         try {
            // If the method cannot be set, the error is printed and the request goes on with the
            // connection's current method.
            conn.setRequestMethod(strings[6]);
         } catch (ProtocolException e) {
            e.printStackTrace();
         }

         String body = "";
         if (bodyJson != null) {
            body = bodyJson.toString();
         }

         if (StringUtils.isEmpty(body)) {
            LogUtil.debug();
            return -2;
         } else if (conn == null) {
            LogUtil.warn();
            LogUtil.debug();
            return -3;
         } else {
            // Stays false unless a non-empty session id hashes to a non-empty code; without that
            // header the request is abandoned with -3.
            boolean authorized = false;
            conn.setRequestProperty(strings[32], strings[28]);
            conn.setRequestProperty(strings[9], strings[31]);
            conn.setRequestProperty(strings[34], strings[31]);
            conn.setRequestProperty(strings[39], PushDeviceUtils.getClientInfo(mContext));
            String seqaddinfo = null;
            if (body == null) {
               seqaddinfo = JsonStore.buildSessionId();
            } else {
               seqaddinfo = JsonStore.buildSessionId(body);
            }

            if (StringUtils.isEmpty(seqaddinfo)) {
               LogUtil.debug();
            } else {
               // The hash of the body-derived session id is sent after the prefix strings[29], so
               // the header value depends on this exact body.
               String authcode = JsonStore.hash(seqaddinfo);
               if (!StringUtils.isEmpty(authcode)) {
                  authorized = true;
                  conn.setRequestProperty(strings[35], new StringBuilder(strings[29]).append(authcode).toString());
                  conn.setRequestProperty(strings[36], strings[4]);
               } else {
                  LogUtil.debug();
               }
            }

            if (!authorized) {
               LogUtil.debug();
               return -3;
            } else {
               byte[] bodyBytes;
               try {
                  bodyBytes = body.getBytes(strings[4]);
                  // The body is encoded with charset strings[4] and compressed into memory first,
                  // so its compressed size can be set as a header before getOutputStream connects;
                  // headers cannot be changed after that.
                  ByteArrayOutputStream bOutput = new ByteArrayOutputStream();
                  GZIPOutputStream gos = new GZIPOutputStream(bOutput);
                  gos.write(bodyBytes);
                  // Closing the gzip stream writes the gzip trailer; reading the bytes before this
                  // would miss it.
                  gos.close();
                  byte[] compressed = bOutput.toByteArray();
                  bOutput.close();
                  conn.setRequestProperty(strings[33], String.valueOf(compressed.length));
                  OutputStream output = conn.getOutputStream();
                  output.write(compressed);
                  output.flush();
                  output.close();
               } catch (UnsupportedEncodingException e) {
                  e.printStackTrace();
                  return -4;
               } catch (IOException e) {
                  e.printStackTrace();
                  return -4;
               }

               try {
                  int responseCode;
                  try {
                     responseCode = conn.getResponseCode();
                     is = responseCode < 400 ? conn.getInputStream() : conn.getErrorStream();
                     StringBuilder sb = new StringBuilder(strings[30]);
                     sb.append(responseCode);
                     LogUtil.debug();
                     if (responseCode == HttpURLConnection.HTTP_OK) {
                        return HttpURLConnection.HTTP_OK;
                     }

                     if (HttpURLConnection.HTTP_UNAUTHORIZED == responseCode) {
                        LogUtil.info();
                        return HttpURLConnection.HTTP_UNAUTHORIZED;
                     }

                     if (HttpURLConnection.HTTP_NOT_FOUND == responseCode) {
                        return HttpURLConnection.HTTP_NOT_FOUND;
                     }

                     if (429 == responseCode) {
                        return 429;
                     }

                     // Integer division groups statuses by hundreds: 503 / 100 = 5, so any 5xx is
                     // reported as 500.
                     int statusClass = responseCode / 100;
                     if (statusClass == 5) {
                        return HttpURLConnection.HTTP_INTERNAL_ERROR;
                     }
                  } catch (ProtocolException e) {
                     StringBuilder sb = new StringBuilder(strings[37]);
                     sb.append(e.getMessage());
                     LogUtil.warn();
                     return -1;
                  } catch (IOException e) {
                     StringBuilder sb = new StringBuilder(strings[38]);
                     sb.append(e.getMessage());
                     LogUtil.warn();
                     return -1;
                  } catch (AssertionError e) {
                     StringBuilder sb = new StringBuilder(strings[22]);
                     sb.append(e.toString());
                     LogUtil.warn();
                     return -1;
                  }

                  // Statuses none of the checks above match, such as 204 or 302, end here.
                  return -5;
               } finally {
                  // Runs after each return in this try, so the stream is closed and the connection
                  // disconnected whether a status or -1 is returned.
                  if (is != null) {
                     try {
                        is.close();
                     } catch (Exception e) {
                        ;
                     }
                  }

                  if (conn != null) {
                     conn.disconnect();
                  }
               }
            }
         }
      }
   }

   /**
    * Calls fetchBytes up to four times with a 5000 ms base interval and stops at the first
    * non-null result. Each call makes up to five attempts, so one download can make up to twenty
    * connection attempts; null means all of them failed.
    */
   public static byte[] downloadBytes(String url) {
      int i = 0;
      byte[] body = null;

      for(int len = 4; i < len && (body = fetchBytes(url, 5000L)) == null; ++i) {
         ;
      }

      return body;
   }

   /**
    * Returns true when body is null or empty or equals strings[0], strings[1], strings[2] or
    * strings[3]; strings[0], strings[2] and strings[3] are what requestString returns for
    * failures. Any other text counts as a real response body and gives false.
    */
   public static boolean isSentinel(String body) {
      if (!TextUtils.isEmpty(body) && !body.equals(strings[0]) && !body.equals(strings[3]) && !body.equals(strings[2])) {
         if (body.equals(strings[1])) {
            return true;
         }
      } else {
         return true;
      }

      return false;
   }

   /**
    * Shared lookup table for header names and values, log texts and return markers; it is filled
    * once in the static initializer and indexed directly by the methods above.
    */
   private static final String[] strings;

   static {
      // String table, XOR-decoded with a repeating five-key cycle
      String[] table = new String[]{
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", ""
      };
      // Each entry is decoded in place: character i is XORed with the key chosen by i mod 5, so
      // positions 0, 5 and 10 use 76, positions 1 and 6 use 102, and so on. Applying the same XOR
      // twice restores the input.
      for (int index = 0; index < table.length; index++) {
         char[] array = table[index].toCharArray();
         for (int i = 0; i < array.length; i++) {
            int key;
            switch (i % 5) {
               case 0:
                  key = 76;
                  break;
               case 1:
                  key = 102;
                  break;
               case 2:
                  key = 121;
                  break;
               case 3:
                  key = 106;
                  break;
               default:
                  key = 30;
                  break;
            }
            array[i] = (char) (array[i] ^ key);
         }
         // Interning makes equal decoded entries share one instance; comparisons in this class
         // still use equals.
         table[index] = new String(array).intern();
      }
      // The table is published only after every entry is decoded, so no method sees a partly
      // decoded table.
      strings = table;
   }
}
