package de.zenlara.meinjena.ui.activity

@Suppress("DEPRECATION")
class WebViewActivity : AbstractWebViewActivity() {

    /*--------------------------------------------------------------------------*
     * ONRESUME
     *--------------------------------------------------------------------------*/

    public override fun onResume() {
        super.onResume()
        changeUrl()
    }

    public override fun onBackPressed() {
        if(mWebView.canGoBack()){
            mWebView.goBack()
        }else{
            super.onBackPressed()
        }
    }

}
