package com.selbebex.activity.guagua;

/**
 * 可分享的刮刮乐页（网址带 shareBtn=1，分享按钮在网页里）。
 */
public class GuaGuaShareWebVeiwActivity extends GuaGuaLotteryWebViewActivity {
}
