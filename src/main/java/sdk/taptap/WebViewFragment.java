/*
 * Shows one web page in a dialog. newInstance stores the url and the WebViewClient on a new
 * fragment, and onCreateView builds a JavaScript-enabled WebView that loads that url through the
 * client, which can then decide how each later navigation is handled.
 */
package sdk.taptap;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A dialog holding a web view that loads one page through the given client. */
public class WebViewFragment extends DialogFragment {

    private String url;
    private WebViewClient client;

    /**
     * The url and client are kept in plain fields, not in the arguments bundle, so only instances
     * made by this method have them set.
     */
    public static WebViewFragment newInstance(String url, WebViewClient client) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.url = url;
        fragment.client = client;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that it also gets the callbacks of the first page
        // load.
        webView.setWebViewClient(client);
        webView.loadUrl(url);
        return webView;
    }
}
