/*
 * Opens the coins page and checks the starting balance of 20 and a ledger entry. It then taps the
 * floating gift-bag icon and opens the bags through `OpenAllGiftBag`. The dialog reports two bags
 * worth 15 coins, and closing it brings the balance to 35. The test then opens the gold page,
 * which shows a total of 8 with two detail rows, and follows its "how to get" link to the gold
 * detail page.
 */
package soldador.com.jion.studentapp.mine.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.soldador.student.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppHost;

/**
 * The coins page (Mine → 学币) shows the student's coins and ledger with the gift-bag icon;
 * opening the bags adds their coins, which the page counts onto the balance when the bag is closed.
 * 我的金币 (Mine's gold icon) shows the student's gold and where it came from.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldCoinJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void backend() throws Exception {
        backend = AppHost.backend();
    }

    @Test
    public void openingTheGiftBagsAddsTheirCoinsToTheBalance() throws Exception {
        AppHost.startLoggedIn();

        ARouter.getInstance().build("/app/gaosinCoins").navigation();
        Activity page = AppHost.startedPage(GoldCoinDetailActivity.class);
        AppHost.awaitCall("api/GoldCoin/GetGoldCoinItems");
        // The same view is read before and after the bags are opened, so the two balance checks
        // compare one label.
        TextView balance = page.findViewById(R.id.goldCoin_tv);
        // The balance is set after the items response arrives, so it is awaited.
        assertTrue(AppHost.await(() -> "20".equals(balance.getText().toString())));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("签到奖励"));
        // The gift-bag icon must be visible, since the bag flow starts from it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.float_iv).getVisibility());

        page.findViewById(R.id.float_iv).performClick();
        // Lets the bag dialog appear before its open button is looked up.
        AppHost.idle();
        assertTrue(AppHost.shows(page.findViewById(R.id.redbag_unopen_hot), "打开礼包"));
        page.findViewById(R.id.redbag_unopen_hot).performClick();
        AppHost.awaitCall("api/GoldCoin/OpenAllGiftBag");
        // The summary text is written from the open-bags response, so it is awaited.
        assertTrue(AppHost.await(() -> AppHost.texts(page.getWindow().getDecorView()).contains("拆开了2个学币礼包")));
        assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains("+15个学币"));

        assertTrue(AppHost.shows(page.findViewById(R.id.redbag_opened_close_hot), "关闭"));
        page.findViewById(R.id.redbag_opened_close_hot).performClick();
        // 20 + 15 = 35: the opened coins are added to the balance only once the dialog is closed.
        assertTrue(AppHost.await(() -> "35".equals(balance.getText().toString())));

        ARouter.getInstance().build("/app/goldList").navigation();
        // Fully qualified because the gold pages live in another package.
        Activity gold = AppHost.startedPage(soldador.com.jion.studentapp.mine.axxgold.MyGoldCoinActivity.class);
        AppHost.awaitCall("StudentCenter/GetStudentGoldInfo");
        TextView total = gold.findViewById(R.id.tv_gold_num);
        assertTrue(AppHost.await(() -> "8".equals(total.getText().toString())));
        androidx.recyclerview.widget.RecyclerView rows = gold.findViewById(R.id.rv_gold_detail);
        // Counts the adapter's items, not laid-out child views, so exactly two gold records must
        // have been bound.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(AppHost.shows(gold.findViewById(R.id.tv_how_get), "如何获得"));
        gold.findViewById(R.id.tv_how_get).performClick();
        // The started page is not kept; reaching it is the check that the link opens the gold
        // detail page.
        AppHost.startedPage(soldador.com.jion.studentapp.mine.axxgold.GoldDetailActivity.class);
    }
}
