/*
 * Checks that SGILinearLayoutManager refuses horizontal scrolling until setScrollEnabled(true) is
 * called, and then allows it only for a horizontal list. A vertical list with scrolling enabled
 * still scrolls only vertically.
 */
package br.com.dravotec.wms.paginas.components;

import static org.junit.Assert.*;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SGILinearLayoutManagerTest {

    @Test
    public void rolagemHorizontalSoDepoisDeLiberadaEEmListaHorizontal() {
        SGILinearLayoutManager horizontal = new SGILinearLayoutManager(RuntimeEnvironment.getApplication(), LinearLayoutManager.HORIZONTAL, false);
        assertFalse(horizontal.canScrollHorizontally());
        horizontal.setScrollEnabled(true);
        assertTrue(horizontal.canScrollHorizontally());

        // The context-only constructor gives a vertical list, as the assertions after enabling
        // scrolling confirm.
        SGILinearLayoutManager vertical = new SGILinearLayoutManager(RuntimeEnvironment.getApplication());
        vertical.setScrollEnabled(true);
        assertFalse(vertical.canScrollHorizontally());
        assertTrue(vertical.canScrollVertically());
    }
}
