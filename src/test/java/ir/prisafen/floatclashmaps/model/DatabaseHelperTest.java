/*
 * Checks DatabaseHelper against the shipped map data: 78 maps in each of the three categories, ids
 * 1 to 234 (3 × 78), and three live maps. Each test opens a helper on the test application and
 * closes it afterwards. The favourite test clears the mark it sets, so later reads find no
 * favourites.
 */
package ir.prisafen.floatclashmaps.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.prisafen.floatclashmaps.helper.moamma;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	private static final String TOWN_HALL_8 = "تاون هال 8";

	private DatabaseHelper db;

	@Before
	public void open() {
		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		db.closeDB();
	}

	@Test
	public void categoryListsHoldOnlyTheirMapsInOrder() {
		String[] categories = { "storage", "war", "trophy" };
		List<?>[] lists = { db.get_storage_moamma_ha(), db.get_war_moamma_ha(), db.get_trophy_moamma_ha() };
		for (int i = 0; i < categories.length; i++) {
			assertEquals(78, lists[i].size());
			for (int k = 0; k < lists[i].size(); k++) {
				moamma map = (moamma) lists[i].get(k);
				assertEquals(categories[i], map.getDaste());
				// Lists come back sorted by position, so the entry at index k has position k + 1.
				assertEquals(k + 1, map.getTartib_dar_daste());
			}
		}
		assertEquals(3, db.get_live_moamma().size());
	}

	@Test
	public void randomFindsTheFirstAndLastIds() {
		// 1 and 234 are the first and last ids, and the random lookup by id returns exactly that
		// one row.
		for (int id : new int[] { 1, 234 }) {
			List<moamma> found = db.get_hame_moamma_ha_random(id);
			assertEquals(1, found.size());
			assertEquals(id, found.get(0).getId());
		}
	}

	@Test
	public void favouriteWriteShowsInTheFavouriteLists() {
		moamma map = db.get_moamma(100);
		// set_fav must report 1 for an existing id.
		assertEquals(1, db.set_fav(100, "1"));
		assertEquals(100, db.get_fav_moammaha().get(0).getId());
		// The favourite list filtered by country must see the change too, so both queries read
		// is_fav.
		assertEquals(100, db.get_fav_moamma(map.getCountry()).get(0).getId());

		db.set_fav(100, "0");
		assertTrue(db.get_fav_moammaha().isEmpty());
		assertTrue(db.get_fav_moamma(map.getCountry()).isEmpty());
	}

	@Test
	public void countryAndCategoryBindCountryFirst() {
		List<moamma> maps = db.get_moamma_ha_dar_daste(TOWN_HALL_8, "war");
		assertTrue(maps.size() > 0);
		for (moamma map : maps) {
			assertEquals("war", map.getDaste());
			assertEquals(TOWN_HALL_8, map.getCountry());
		}
		// Swapping the arguments finds nothing, which fixes the order: country first, category
		// second.
		assertTrue(db.get_moamma_ha_dar_daste("war", TOWN_HALL_8).isEmpty());
	}

	@Test
	public void createdMapReadsBack() {
		moamma map = new moamma();
		map.setDaste("war");
		map.setTartib_dar_daste(79);
		map.setCountry(TOWN_HALL_8);
		map.setLatitude("war");
		map.setLongitude("placeholder");
		map.setImage("map");
		map.setIs_fav("0");
		long id = db.create_moamma(map);
		// The new row gets the id after the 234 shipped rows, so 235 holds only on a database with
		// no rows added.
		assertEquals(235, id);
		moamma read = db.get_moamma(id);
		assertEquals("war", read.getDaste());
		assertEquals(79, read.getTartib_dar_daste());
		assertEquals(TOWN_HALL_8, read.getCountry());
	}
}
