/*
 * Answers fixed per-build site questions and loads the remote site configuration. Every
 * isSiteType* and isSiteGroup* predicate compares the same leading literal against one or two
 * other literals, so each answer is constant for a given build. The composite checks
 * (isSiteGroupD, isInAnyKnownSiteGroup, isSiteGroupFromConfig) OR those predicates together.
 * isSiteGroupFromConfig and getVodDetailPath let a configured key override the built-in answer.
 * loadSiteInfo drives fetchSiteInfo: the request runs on the Schedulers.io() scheduler,
 * SiteInfoMapper parses and caches the body, and SiteInfoObserver receives the result on the Android
 * main thread along with the caller's callback.
 */
package com.dravator.basic.dao.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.http.RetrofitManager;
import com.dravator.basic.common.utils.Utils;
import com.dravator.basic.dao.ConfigFlagReader;
import com.dravator.basic.dao.ConfigIntReader;
import com.dravator.basic.dao.ConfigKeyChecker;
import com.dravator.basic.dao.manager.LocalDataManager;
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult;
import com.dravator.basic.dao.services.MainService;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

import retrofit2.Retrofit;

public class SiteUtil {
    /**
     * True when the leading literal equals either of two literals. TextUtils.equals is true only
     * for equal strings, and both sides are literals with no runtime input, so the result never
     * changes within a build. The single- and double-literal predicates below follow this same
     * pattern.
     */
    public static boolean isSiteTypeA() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "3b155c4611f5d331e3fd48fd56857c18")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "9e6b86994f51ec5e45fdf47eff5eff31");
    }

    public static boolean isSiteTypeB() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "a4c88275114343c37b703e637351a8df");
    }

    public static boolean isSiteTypeC() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "cccc97b882044b11b84ac0910840af6f");
    }

    public static boolean isSiteTypeD() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "a69bb5041ed481fb9b0a8d1a7c154bdb")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "8512408cff50417498970739537d1a32");
    }

    public static boolean isSiteTypeE() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "b0f25897000ab7e7b2ecb8a9e2c436fe");
    }

    public static boolean isSiteTypeF() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "366900e38973cc00b2d80d640a7a570a")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "365d4af410b9d87c53479e6d4cbb260f");
    }

    public static boolean isSiteTypeG() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "420c6e620921d40dbb95075f4c253adc");
    }

    public static boolean isSiteTypeH() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "df0de634af9f310157b1b0902891d2be");
    }

    public static boolean isSiteTypeI() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "c5b9ed9ccaddff816375d0961e9b33e8")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "61430e4ea404b48857bb5e0438cb4ff6");
    }

    public static boolean isSiteTypeJ() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "5fc2f6855009d82412bd0b00ed88d7d8");
    }

    public static boolean isSiteTypeK() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "6e619b6e6cc31700e713c813abb554e8")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "0525ec73f551cb7e440333924b7b10f2");
    }

    public static boolean isSiteTypeL() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "0ec172e7668d7fb9a6f626004dd7e98d");
    }

    public static boolean isSiteTypeM() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "43593240948a78aa820f1c942d74dad8");
    }

    public static boolean isSiteTypeN() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "02104c8679bb8216c06e0cadccda7dc1")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "4736024335d74f96d4d8329f406050cf");
    }

    public static boolean isSiteTypeO() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "4c9591c89913eea1c3ae38fef6c43ee2");
    }

    public static boolean isSiteTypeP() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "08705792fe78cda76fea14d09b40fff8");
    }

    public static boolean isSiteTypeQ() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "57cad1491914a3aa1156f59bf98f6e2e");
    }

    public static boolean isSiteTypeR() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "222a8ec37cb7fbb1426b9df9414a10b5");
    }

    public static boolean isSiteTypeS() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "38592be2b7634ec2afbb281240d381b9");
    }

    public static boolean isSiteTypeT() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "bcee186fc0797c4490c93b961eb425fc");
    }

    public static boolean isSiteTypeU() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "82382b6bd4ff1ad090f59c5b82482bd0");
    }

    public static boolean isSiteTypeV() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "4ed944d87551bd7825b636cb929da282")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "d23474ec3f3928700313488117287fa3");
    }

    public static boolean isSiteTypeW() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "f6067bd5e7335774614d036dd1f5c9df");
    }

    public static boolean isSiteTypeX() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "6607e0e7e01b57f192128e53e6341e49");
    }

    public static boolean isSiteTypeY() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "1be51315492f73e719b4a504d8a1c169");
    }

    public static boolean isSiteTypeZ() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "df4b279ce03685c1b2babab3dd89fe9b");
    }

    /**
     * Sites whose player takes the low-latency IJK options; none of the sites this build knows.
     */
    public static boolean isPlayerOptionsSite() {
        return false;
    }

    /**
     * Sites that warn before playing video off Wi-Fi; none of the sites this build knows.
     */
    public static boolean isWifiTipsSite() {
        return false;
    }

    /**
     * Sites whose search also shows the plain style cards (card type 1); none of the sites this
     * build knows.
     */
    public static boolean isSpecialSite() {
        return false;
    }

    /**
     * Sites whose reporters push lives from the app; none of the sites this build knows.
     */
    public static boolean isLivePushSite() {
        return false;
    }

    /**
     * Sites whose small videos play full screen, as the site configuration last stored by
     * SiteInfoMapper says; false while none is stored.
     */
    public static boolean isFullscreenSmallVideoSite() {
        RequestSiteInfoResult site = new LocalDataManager(Utils.getContext()).getSiteInfoResult();
        return site != null && site.isSmallVideoFullscreen();
    }

    /**
     * Sites whose home page opens on its second page, as the stored site configuration says; false
     * while none is stored.
     */
    public static boolean isSecondHomePageDefault() {
        RequestSiteInfoResult site = new LocalDataManager(Utils.getContext()).getSiteInfoResult();
        return site != null && site.isSecondHomePageDefault();
    }

    /**
     * Creates a MainService from the caller's Retrofit and requests the site document from a fixed
     * URL. The returned Observable is lazy, so nothing is sent until it is subscribed, as
     * loadSiteInfo does.
     */
    public static Observable fetchSiteInfo(Context context, Retrofit retrofit) {
        String siteInfoUrl = "https://site-config.example/json/config/site.sitejson";

        MainService mainService = retrofit.create(MainService.class);
        // A successful emission has already been parsed and cached by SiteInfoMapper. Any error in
        // the stream goes to StoredSiteInfoFallback through onErrorResumeNext, and the source
        // StoredSiteInfoFallback returns replaces the failed stream.
        return mainService.requestSiteInfoAsync(siteInfoUrl).map(new SiteInfoMapper(context))
                .onErrorResumeNext(new StoredSiteInfoFallback(context));
    }

    public static boolean isSiteGroupA0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "761ee432c548cbb28523b9df08bb2ae7");
    }

    public static boolean isSiteGroupB() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "93b1114d5bd3743758e2a185e5b99582");
    }

    public static boolean isSiteGroupB0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "0d259b380a230879b3f7c1c1eedd7a8e");
    }

    public static boolean isSiteGroupC() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "b4a8e79e00c76209821347151444f2fe");
    }

    public static boolean isSiteGroupC0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "aae066228100a08347d3eb3f8c0237ae")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "24f6974dee283fc1c4d75cd437eb0c7f");
    }

    public static boolean isSiteGroupD() {
        // The only predicate built from others here: true if either isSiteGroupC or isSiteTypeQ
        // matches.
        return isSiteGroupC() || isSiteTypeQ();
    }

    public static boolean isSiteGroupD0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "2645893e8572541f173770fc02cb3531")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "16e87e51c23ccecac9c9e222ddc0f48a");
    }

    public static boolean isSiteGroupE() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "ea2f1d214704d021ee792d85c540323d");
    }

    public static boolean isSiteGroupE0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "b5b6c75fcdb5ebda9be4b9267798327c");
    }

    public static boolean isSiteGroupF() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "197fc79eccfefd932fa6efd3f8132fa5");
    }

    public static boolean isSiteGroupF0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "cb01255d2e1fcb221b4533961cb2736e");
    }

    public static boolean isSiteGroupG() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "fa5a6c073126071761d632544d938e51");
    }

    public static boolean isSiteGroupG0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "33348e90a8574606064d3baad7d22d40");
    }

    public static boolean isSiteGroupH() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "c56c11b8df08b600da61fa3a9bb79ac5")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "56f7b1b07b55e976b272228a3777730b");
    }

    public static boolean isSiteGroupH0() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "de76a912ba1c04fc8a41533678e92674")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "5bacc6f691a2440dc3a666bd1712c02b");
    }

    public static boolean isSiteGroupI() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "3f8c23bf2f7756798506a79011e118dc");
    }

    public static boolean isSiteGroupJ() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "fca8ae2f19e337e270b14dadda4297b8")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "2b113d70f3698114d6da4a1720698596");
    }

    public static boolean isSiteGroupK() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "466f2619438c51df4d6c778589731af9")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "b1777be91fbfa8e9db764982ceb8ddb4");
    }

    public static boolean isSiteGroupL() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "9e464aded81c4e226105d50eadc4c929");
    }

    public static boolean isSiteGroupM() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "18973ec3f8adeca3ded2047289484b32");
    }

    public static boolean isSiteGroupN() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "89dbff3c07b0cb7f7d3de59ff1ddf452");
    }

    public static boolean isSiteGroupO() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "b37d681231963813fc1333051a165ab1")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "8c61cddf94ca8ac010d9fe897ea66821");
    }

    public static boolean isSiteGroupP() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "a4d7e3ca488e9c134eb951f03de3c868");
    }

    public static boolean isSiteGroupQ() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "a9773a03a48ea0577afc71a8ba237915")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "eed186dc2098896807e87008ed7c06fa");
    }

    public static boolean isSiteGroupR() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "e18bf265c9b0e8c3ea2fa5fd312b9f66")
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "3f3510074763a445177205d459c0b215");
    }

    public static boolean isSiteGroupU() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "46f3d75f7cb29bebe229e01d0deff60a");
    }

    public static boolean isSiteGroupV() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "d1688beac77511fad4c88c2d3be5b027");
    }

    public static boolean isSiteGroupW() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "70424281cb65d8d138c9229ab30f1e29");
    }

    public static boolean isSiteGroupX() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "8aa320ae28ef90106815dfdf97e98f29");
    }

    public static boolean isSiteGroupY() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "13ef6afed49fd08023768828e5586ff7");
    }

    public static boolean isSiteGroupZ() {
        return TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "5c46aed5f8e65d523fe72788d2ee46af");
    }

    /**
     * Wide membership test, short-circuiting left to right. It includes one literal comparison
     * that has no named predicate of its own, so extending the set means adding to this chain
     * directly.
     */
    public static boolean isInAnyKnownSiteGroup() {
        return isSiteGroupG0() || isSiteTypeD() || isSiteGroupB0() || isSiteGroupR() || isSiteTypeC() || isSiteTypeB()
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "a15804923c00456df542db5a89e0450b")
                || isSiteGroupW() || isSiteTypeY() || isSiteTypeP() || isSiteGroupV() || isSiteGroupU()
                || isSiteTypeO();
    }

    /**
     * Lets configuration override the build constant. When the key "fetchAppSiteType" is
     * configured, its flag is returned as-is, even false on a build whose literals would match.
     */
    public static boolean isSiteGroupFromConfig() {
        if (ConfigKeyChecker.hasKey("fetchAppSiteType")) {
            return ConfigFlagReader.getBoolean("fetchAppSiteType");
        }
        // The same chain as isInAnyKnownSiteGroup except that isSiteTypeO is left out. A build
        // matched only by isSiteTypeO therefore gets true from that method but false here when the
        // key is unconfigured.
        return isSiteGroupG0() || isSiteTypeD() || isSiteGroupB0() || isSiteGroupR() || isSiteTypeC() || isSiteTypeB()
                || TextUtils.equals("fc86237fb0064383829c1b4c4274efdd", "a15804923c00456df542db5a89e0450b")
                || isSiteGroupW() || isSiteTypeY() || isSiteTypeP() || isSiteGroupV() || isSiteGroupU();
    }

    /**
     * Subscribes on Schedulers.io() and observes on the main thread, so SiteInfoObserver, which holds
     * appContext and onPostExecute, handles the result or the replacement stream on the UI thread.
     * The subscription is not returned, so callers cannot dispose it.
     */
    public static void loadSiteInfo(Context appContext, Function1 onPostExecute) {
        SiteUtil.fetchSiteInfo(appContext, RetrofitManager.getInstance().retrofit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SiteInfoObserver(appContext, onPostExecute));
    }

    /**
     * Returns a route path for the VOD detail screen. Only categories 1 and 2 can select an
     * alternative page. Any other category, or a style value other than 1, falls through to the
     * default path.
     */
    public static String getVodDetailPath(int category) {
        // 1：电视点播
        if (category == 1) {
            // A configured integer always wins over the site default, even 0, which forces the
            // default page on an isSiteGroupO build. Example: key unconfigured and isSiteGroupO
            // true gives 1, so the commented-detail route is returned.
            final int configEnabledValue =
                    ConfigKeyChecker.hasKey("RFTTelevisionVodDetailStyle") ? ConfigIntReader
                            .readInt("RFTTelevisionVodDetailStyle") :
                            isSiteGroupO() ? 1 : 0;

            if (configEnabledValue == 1) return "/rft/RftVodDetailHaveCommentActivity";
        // 2：广播点播
        } else if (category == 2) {
            // Example: key unconfigured, isSiteGroupC false, isSiteTypeI true gives 1, so the
            // radio detail route is returned. A configured 2 would give the default route.
            final int configEnabledValue =
                    ConfigKeyChecker.hasKey("RFTRadioVodDetailStyle") ? ConfigIntReader
                            .readInt("RFTRadioVodDetailStyle") :
                            isSiteGroupC() || isSiteTypeI() || isSiteTypeM() ? 1 : 0;

            if (configEnabledValue == 1) return "/rft/RftRadioVodDetailActivity";
        }
        return "/rft/RftVodDetailActivity";
    }

    /**
     * Hands the loaded site configuration to the caller's callback.
     */
    static class SiteInfoObserver implements Observer<RequestSiteInfoResult> {
        private final Context context;
        private final Function1 onPostExecute;

        SiteInfoObserver(Context context, Function1 onPostExecute) {
            this.context = context;
            this.onPostExecute = onPostExecute;
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(RequestSiteInfoResult result) {
            onPostExecute.invoke(result);
        }

        @Override
        public void onError(Throwable e) {
            onPostExecute.invoke(new RequestSiteInfoResult());
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * When the site configuration cannot be loaded, goes on with the one stored before, or an empty
     * one when none was stored.
     */
    static class StoredSiteInfoFallback implements Function<Throwable, ObservableSource<RequestSiteInfoResult>> {
        private final Context context;

        StoredSiteInfoFallback(Context context) {
            this.context = context;
        }

        @Override
        public ObservableSource<RequestSiteInfoResult> apply(Throwable throwable) {
            RequestSiteInfoResult stored = new LocalDataManager(context).getSiteInfoResult();
            return Observable.just(stored != null ? stored : new RequestSiteInfoResult());
        }
    }
}
