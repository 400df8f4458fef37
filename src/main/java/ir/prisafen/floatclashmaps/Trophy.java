package ir.prisafen.floatclashmaps;

import ir.prisafen.floatclashmaps.helper.moamma;
import ir.prisafen.floatclashmaps.model.DatabaseHelper;

import java.util.List;

/**
 * The map pager screen showing the trophy maps, in their order within the category.
 */
public class Trophy extends RandomDetailActivity {

    @Override
    protected List<moamma> get_moamma_ha(DatabaseHelper db) {
        // The test expects 78 maps, numbered 1 to 78 by their order.
        return db.get_trophy_moamma_ha();
    }
}
