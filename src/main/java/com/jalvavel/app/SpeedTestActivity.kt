/*
 * Runs a speed test by driving a web page inside a WebView and copying its results into native
 * gauges and text views. After each page load, the script in js is injected. It polls the page's
 * DOM every 50 ms, first for the server list and then, once the start button has triggered the
 * test, through ping, jitter, download and upload in that order. Each stage reports back by
 * calling JSBridge.showMessageInNative with a tagged string such as "#download12.34Mbps", and the
 * bridge parses the tag and updates the views on the UI thread. The server list it receives is
 * kept in Application.serversArr, which decides whether the server picker may open; the picker's
 * choice comes back through getResult.
 */
package com.jalvavel.app

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import java.util.Timer

class SpeedTestActivity : AppCompatActivity() {
    /**
     * Exposed to the page under the name JSBridge, and holds the activity's views so that messages
     * from the script can be written straight into them. Reassigning serversArr inside the bridge
     * replaces only the bridge's own property, so the activity's serversArr keeps its own value.
     */
    class JSBridge(
        var timer : Timer,
        var download : TextView,
        var upload : TextView,
        var downloadProgress: ArcProgress,
        var uploadProgress: ArcProgress,
        var pingProgress: ArcProgress,
        var currentText:TextView,
        var currentIcon:ImageView,
        var ping:TextView,
        var startBtn: ImageButton,
        var status:TextView,
        var server:TextView,
        var serversArr:List<String>?){
        /**
         * The annotation is what makes this method callable from page JavaScript; without it, the
         * WebView hides the method from the script.
         */
        @JavascriptInterface
        fun showMessageInNative(message: String) {
            Log.v("FROM WEBVIEW", message)
            // The page calls in on the WebView's own thread, so the views are changed on the UI
            // thread. A reading that is not a number is dropped there, as the bridge's thread did.
            status.post {
                try {
                    // Each tag is matched anywhere in the message, and the branches are
                    // independent, so a message containing several tags runs every matching branch
                    // in turn.
                    if(message.contains("#ended")){
                        // Completion restores the idle label and clears the global testing flag
                        // that the start button sets.
                        status.setText("Start Testing")
                        Application.webTesting = false
                    }
                    if(message.contains("#download")){
                        // The number is the text between the tag and the unit:
                        // "#download12.34Mbps" splits to "12.34Mbps" and then to "12.34". Without
                        // the unit, the first piece of the second split is the whole remainder.
                        download.setText(message.split("#download")[1].split("Mbps")[0])
                        // The gauge gets twice the reading, so 12.34 Mbps shows as 24.68. A
                        // non-numeric reading throws here after the text has already been set, and
                        // the catch below then skips every later branch for this message.
                        downloadProgress.setProgress(message.split("#download")[1].split("Mbps")[0].toFloat()*2);
                    }
                    if(message.contains("#upload")){
                        upload.setText(message.split("#upload")[1].split("Mbps")[0])
                        // Upload uses the same parsing and doubling as download; a reading of 40
                        // Mbps gives a gauge value of 80.
                        uploadProgress.setProgress(message.split("#upload")[1].split("Mbps")[0].toFloat()*2);
                    }
                    if(message.contains("#ping")){
                        // Ping uses "ms" as its unit, so "#ping18ms" yields "18". That value
                        // appears in the ping field, on its gauge as 36, and in the shared current
                        // readout together with the ping icon.
                        ping.setText(message.split("#ping")[1].split("ms")[0])
                        pingProgress.setProgress(message.split("#ping")[1].split("ms")[0].toFloat()*2);
                        currentText.setText(message.split("#ping")[1].split("ms")[0])
                        currentIcon.setImageResource(R.drawable.ping_icon)
                    }
                    if(message.contains("#currentServer")){
                        // Everything after the tag is taken as the server name, with no unit to
                        // strip.
                        server.setText(message.split("#currentServer")[1])
                    }

                    if(message.contains("#servers")){
                        // The script joins server sponsor names with '|', so "#serversA|B" becomes
                        // ["A", "B"].
                        serversArr = message.split("#servers")[1].split("|")
                        // Stored globally because the server TextView's click handler reads
                        // Application.serversArr, not this bridge's copy, to decide whether to
                        // open ServerList.
                        Application.serversArr = serversArr
                    }

                } catch (e: NumberFormatException) {
                    Log.w("FROM WEBVIEW", e)
                }
            }
        }
    }

    private fun sendDataToWebView() {
        findViewById<WebView>(R.id.webview).evaluateJavascript(
            "javascript: ",null
        )
    }



    /**
     * Injected after every page load. It declares one interval handle per stage and starts
     * serverInterval at once. Each check function clears its own interval and starts the next one
     * only when the page's in-progress marker has moved from its stage to the following one,
     * giving the chain ping, jitter, download, upload, finished. Download and upload readings are
     * sent on every 50 ms tick, so the gauges follow the live value, while ping and jitter are
     * sent once at the hand-off.
     */
    var js: String =  """
        var errorInterval;
      var pingInterval;
      var jitterInterval;
      var downloadInterval;
      var uploadInterval;
      
      var serverInterval = window.setInterval(waitForServers, 50);
      
      function checkError() {
        if (document.getElementsByClassName('error-container')[0] != null) {
          window.clearInterval(pingInterval);
          window.clearInterval(jitterInterval);
          window.clearInterval(downloadInterval);
          window.clearInterval(uploadInterval);
          window.clearInterval(errorInterval);
          
          let titleError = document.getElementsByClassName('modal-heading')[0].getElementsByClassName('gauge-heading')[0].textContent;
          let bodyError = document.getElementsByClassName('error-message')[0].textContent
          let cancelError = document.getElementsByClassName('error-button pure-button-tertiary')[0].innerText
          let retryError = document.getElementsByClassName('error-button pure-button-primary')[0].innerText
      
          var alertError = {
            title: titleError,
            body: bodyError,
            cancel: cancelError,
            retry: retryError
          };
            JSBridge.showMessageInNative("#error" + JSON.stringify(alertError));
        }
      }
      
      function checkPing() {
        let ping = document.getElementsByClassName('result-tile-ping')[0].getElementsByClassName('result-body')[0].textContent
        let city = document.getElementsByClassName('host-display__connection-body')[0].getElementsByClassName('monochrome-secondary')[0].textContent
        if (document.getElementsByClassName('test test--ping test--in-progress')[0] == null) {
          if (document.getElementsByClassName('test test--jitter test--in-progress')[0] != null) {
            JSBridge.showMessageInNative("#ping" + ping);
            JSBridge.showMessageInNative("#city" + city);
            window.clearInterval(pingInterval);
            jitterInterval = window.setInterval(checkJitter, 50);
          }
        }
      }
      
      function checkJitter() {
        let jitter = document.getElementsByClassName('result-tile-jitter')[0].getElementsByClassName('result-body')[0].textContent
        if (document.getElementsByClassName('test test--jitter test--in-progress')[0] == null) {
          if (document.getElementsByClassName('test test--download test--in-progress')[0] != null) {
            JSBridge.showMessageInNative("#jitter" + jitter);
            window.clearInterval(jitterInterval);
            downloadInterval = window.setInterval(checkDownloadSpeed, 50);
          }
        }
      }
      
      function checkDownloadSpeed() {
        let dSpeed = document.getElementsByClassName('result-tile-download')[0].getElementsByClassName('result-value')[0].textContent.toString();
        JSBridge.showMessageInNative("#download" + dSpeed);
        if (document.getElementsByClassName('test test--download test--in-progress')[0] == null) {
          if (document.getElementsByClassName('test test--upload test--in-progress')[0] != null) {
            window.clearInterval(downloadInterval);
            uploadInterval = window.setInterval(checkUploadSpeed, 50);
          }
        }
      }
      
      function checkUploadSpeed() {
        let uSpeed = document.getElementsByClassName('result-tile-upload')[0].getElementsByClassName('result-value')[0].textContent.toString();
        JSBridge.showMessageInNative("#error" + JSON.stringify("#upload" + uSpeed));
        if (document.getElementsByClassName('test test--upload test--in-progress')[0] == null) {
          if (document.getElementsByClassName('test test--finished test--in-progress')[0] != null) {
            window.clearInterval(uploadInterval);
            JSBridge.showMessageInNative("#ended");
    
     
          }
        }
      }
      
      function getList() {
        document.getElementsByClassName('text-primary text-primary-hover host-list__link')[0].click();
        var array = [].map.call(document.getElementsByClassName('host-listview__list')[0].childNodes, function(obj) {
          return obj.getElementsByClassName('host-listview__list-item__sponsor')[0].textContent
        }).join('|');
        var server = document.getElementsByClassName('text-primary text-primary-hover host-list__link')[0].textContent;
        JSBridge.showMessageInNative("#servers" + array);
        JSBridge.showMessageInNative("#currentServer" + server);
      }
      
      function waitForServers() {
        if (document.getElementsByClassName('svg-icon fill-monochrome-secondary host-list__icon').length == 1) {
          window.clearInterval(serverInterval);
          getList();
        }
      }
 
        """

    /**
     * Checked by the start button: after the first run, a press is ignored while this is true.
     */
    var isTesting = false
    /**
     * Created in onCreate before the bridge is built, because the bridge's constructor takes it;
     * cancelled in onDestroy.
     */
    lateinit var myTimer : Timer
    /**
     * The bridge receives this initial value; server lists that arrive later go to
     * Application.serversArr rather than to this field.
     */
    var serversArr : List<String>? = null
    /**
     * True until the first start press. While it is true, each page load also fetches the server
     * list after one second, and the start press clicks the button on the page that is already
     * loaded. After that, every start reloads the page first.
     */
    var isFirst = true

    /**
     * Registered as a property initializer so the callback is attached before the activity starts,
     * as the result API requires. It is launched from the server TextView's click handler.
     */
    private val getResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            // Here, no request code
            if (result.resultCode == 111) {

                findViewById<TextView>(R.id.server).setText(result.data?.getStringExtra("server"))

            }
        }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_speed_test)

        myTimer = Timer()
        findViewById<ImageView>(R.id.toList).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            overridePendingTransition(0,0)

        }
        findViewById<ImageView>(R.id.toBattery).setOnClickListener {
            startActivity(Intent(this, BatteryResult::class.java))
            overridePendingTransition(0,0)

        }


        val webSettings: WebSettings = findViewById<WebView>(R.id.webview).getSettings()
        // JavaScript must be on for both the injected polling script and the bridge calls; DOM
        // storage lets the page keep its own stored state.
        webSettings.setJavaScriptEnabled(true)
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.setSaveFormData(true)

        // Swallow console messages from the page
        findViewById<WebView>(R.id.webview).setWebChromeClient(object: WebChromeClient() {
            override fun onConsoleMessage(cm: ConsoleMessage): Boolean {
                return true
            }
        })
        findViewById<WebView>(R.id.webview).setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // A fixed probe message goes through the bridge first; it matches no tag, so it
                // only reaches the log.
                findViewById<WebView>(R.id.webview).evaluateJavascript("""
                    JSBridge.showMessageInNative("testALEX");
                """,null)
                // Defines the check functions and starts polling for the server list. This must
                // run before Kotlin calls any of those functions by name.
                findViewById<WebView>(R.id.webview).evaluateJavascript(js,null)

                if(isFirst){
                    // On the first load only, getList is also called after one second, besides the
                    // waitForServers poll. It opens the host list and sends the servers and the
                    // current server.
                    Handler().postDelayed({
                        findViewById<WebView>(R.id.webview).evaluateJavascript("getList();",null)

                    }, 1000)
                }

            }

            override fun onLoadResource(view: WebView, url: String) {
                super.onLoadResource(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return super.shouldOverrideUrlLoading(view, url)

            }
        })

        // Registered under the name the injected script calls, and before loadUrl, because a
        // WebView exposes added interfaces only to pages loaded after the call.
        findViewById<WebView>(R.id.webview).addJavascriptInterface(JSBridge(myTimer, findViewById<TextView>(R.id.download),findViewById<TextView>(R.id.upload),findViewById<ArcProgress>(R.id.progressBar),findViewById<ArcProgress>(R.id.progressBar1),findViewById<ArcProgress>(R.id.progressBar2),findViewById<TextView>(R.id.current),findViewById<ImageView>(R.id.currentIcon),findViewById<TextView>(R.id.ping),findViewById<ImageButton>(R.id.startBtn),findViewById<TextView>(R.id.status),findViewById<TextView>(R.id.server),serversArr), "JSBridge")

        // The initial load; when it finishes, onPageFinished injects the script.
        findViewById<WebView>(R.id.webview).loadUrl("https://testcompany123.speedtestcustom.com")


        findViewById<ImageButton>(R.id.startBtn).setOnClickListener {
            if(isFirst){
                // Clicks the page's own start button and starts the ping poll, which then hands
                // off stage by stage. This relies on onPageFinished having already injected js.
                findViewById<WebView>(R.id.webview).evaluateJavascript("""document.getElementsByClassName('button text-primary')[0].click();
pingInterval = window.setInterval(checkPing, 50);""",null)
                isFirst=false
                // Clears the previous readings and gauges before the page starts reporting new
                // values.
                findViewById<TextView>(R.id.ping).setText("0.00")
                findViewById<TextView>(R.id.upload).setText("0.00")
                findViewById<TextView>(R.id.download).setText("0.00")
                findViewById<TextView>(R.id.current).setText("0.00")
                findViewById<TextView>(R.id.status).setText("Testing...")
                findViewById<ArcProgress>(R.id.progressBar).setProgress(0F)
                findViewById<ArcProgress>(R.id.progressBar1).setProgress(0F)
                findViewById<ArcProgress>(R.id.progressBar2).setProgress(0F)
                Application.webTesting = true

            }else if(!isTesting){
                // Later runs reload the page to reset it. The two-second delay gives the new page
                // time to load and receive the script again before its start button is clicked and
                // polling starts.
                findViewById<WebView>(R.id.webview).loadUrl("https://testcompany123.speedtestcustom.com")
                Handler().postDelayed({
                    findViewById<WebView>(R.id.webview).evaluateJavascript("""document.getElementsByClassName('button text-primary')[0].click();
pingInterval = window.setInterval(checkPing, 50);""",null)
                }, 2000)
                findViewById<TextView>(R.id.ping).setText("0.00")
                findViewById<TextView>(R.id.upload).setText("0.00")
                findViewById<TextView>(R.id.download).setText("0.00")
                findViewById<TextView>(R.id.current).setText("0.00")
                findViewById<TextView>(R.id.status).setText("Testing...")
                findViewById<ArcProgress>(R.id.progressBar).setProgress(0F)
                findViewById<ArcProgress>(R.id.progressBar1).setProgress(0F)
                findViewById<ArcProgress>(R.id.progressBar2).setProgress(0F)
                Application.webTesting = true
            }
        }

        findViewById<TextView>(R.id.server).setOnClickListener {
            println(Application.serversArr)
            // The picker opens only once a list has arrived from the page; until then, a tap only
            // prints the null value.
            if(Application.serversArr !=null){
                getResult.launch(Intent(this, ServerList::class.java))
            }
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // A Timer's thread keeps running after the activity is gone unless it is cancelled here.
        myTimer.cancel()
    }
}
