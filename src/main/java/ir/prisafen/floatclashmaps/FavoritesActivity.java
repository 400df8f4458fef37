package ir.prisafen.floatclashmaps;

import ir.prisafen.floatclashmaps.helper.moamma;
import ir.prisafen.floatclashmaps.model.DatabaseHelper;

import java.util.List;

/**
 * The map pager screen showing the favourite maps, read anew each time the screen opens.
 */
public class FavoritesActivity extends RandomDetailActivity {

    @Override
    protected List<moamma> get_moamma_ha(DatabaseHelper db) {
        // The list may be empty; the pager then has no pages.
        return db.get_fav_moammaha();
    }
}
