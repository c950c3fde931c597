/*
 * Seeds the LitePal Birds table and checks the bird list screen: its two-column grid, a first page
 * of twenty, opening the tapped bird's article, paging within one type, and the presence of
 * shipped rows and audio assets. The birds helper writes rows whose name and first and third HTML
 * fragments carry the same index. As a result, a tapped row's expected article text can be rebuilt
 * from its name alone.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.zenreria.zdzq.activty.ArticleDetailActivity;
import com.zenreria.zdzq.activty.BirdListActivity;
import com.zenreria.zdzq.entity.Birds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BirdGuideTest {

    /**
     * Row i gets the name "b"+i and fragments embedding i; for example, i=7 gives "<p>one7</p>"
     * and "<p>three7</p>", while the second fragment is the same for every row.
     */
    private static void birds(int n, String type) {
        for (int i = 0; i < n; i++) {
            new Birds("", "b" + i, type, "<p>one" + i + "</p>", "<p>two</p>", "<p>three" + i + "</p>").save();
        }
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<Birds, ?> adapter(BirdListActivity list) {
        // The unchecked cast assumes the recyclerview holds a BaseQuickAdapter of Birds; getData
        // then returns the rows loaded so far.
        return (BaseQuickAdapter<Birds, ?>) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter();
    }

    @Test
    public void birdListOpensTheTappedBirdsArticle() {
        // Deletes every row with a positive id, shipped ones included, so the 45 seeded type-"1"
        // rows are the only data this list can show.
        LitePal.deleteAll(Birds.class, "id > ?", "0");
        birds(45, "1");
        BirdListActivity list = Ui.open(Ui.main(), R.id.btn_birds, BirdListActivity.class);
        assertEquals("鸟类图鉴", Ui.title(list, R.id.topbar));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        List<Birds> shown = adapter(list).getData();
        // With 45 rows available and only 20 loaded, the list fetches a first page of twenty
        // rather than the whole type.
        assertEquals(20, shown.size());
        Birds bird = shown.get(3);
        Ui.tap(rv, 3);
        ArticleDetailActivity article = Ui.follow(list, ArticleDetailActivity.class);
        assertEquals(bird.getName(), Ui.title(article, R.id.topbar));
        // Names are "b"+index, so dropping the first character yields the index ("b3" gives "3").
        // The article must then read "one3\nthree3", with the middle fragment absent.
        String n = bird.getName().substring(1);
        assertEquals("one" + n + "\nthree" + n, ((TextView) article.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void birdListPagesByTwentyWithinItsType() {
        // The type "9" arrives through the intent extra, so paging has to filter by that type to
        // count only these 45 rows.
        birds(45, "9");
        BirdListActivity list = Robolectric.buildActivity(BirdListActivity.class,
                new Intent().putExtra("title", "涉禽").putExtra("type", "9")).setup().get();
        Ui.checkPaging(list.findViewById(R.id.refreshLayout), adapter(list), Birds::getName, "b");
    }

    @Test
    public void shippedBirdsLoadOnFirstRunWithImagesThatShow() throws Exception {
        for (int type = 1; type <= 6; type++) {
            // Depends on data loaded at first run: each of types 1 through 6 must already hold at
            // least two rows before the list opens.
            assertTrue(LitePal.where("type = ?", "" + type).find(Birds.class).size() >= 2);
        }
        BirdListActivity list = Ui.open(Ui.main(), R.id.btn_birds, BirdListActivity.class);
        Ui.idle();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        assertTrue(Ui.shows(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_icon)));
        // Checks bird_1.mp3 through bird_40.mp3 as assets; openFd throws IOException for a missing
        // or compressed asset, which fails the test.
        for (int i = 1; i <= 40; i++) {
            assertTrue(list.getAssets().openFd("bird_" + i + ".mp3").getLength() > 0);
        }
    }
}
