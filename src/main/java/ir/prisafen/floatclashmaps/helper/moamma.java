/*
 * Holds one map row as plain fields behind getters and setters that do no checking, so null or any
 * other text passes straight through. DatabaseHelper builds these when it reads rows and takes one
 * to insert; the id is not set before insert, and create_moamma returns the new id.
 */
package ir.prisafen.floatclashmaps.helper;

/**
 * One map: a row of the my_maps table. The map image is the asset
 * maps/latitude/longitude/image.jpg, and is_fav is the text "1" for a favourite.
 */
public class moamma {

	int id;
	String daste;
	/**
	 * 1-based position within the category daste, and the order in which each category list is
	 * read.
	 */
	int tartib_dar_daste;
	String country;
	/**
	 * With the asset path rule above, the first storage map has latitude storage, longitude
	 * placeholder and image map, which gives maps/storage/placeholder/map.jpg.
	 */
	String latitude;
	String longitude;
	String image;
	String is_fav;
	String live;

	public int getId() { return id; }

	public void setId(int id) { this.id = id; }

	public String getDaste() { return daste; }

	public void setDaste(String daste) { this.daste = daste; }

	public int getTartib_dar_daste() { return tartib_dar_daste; }

	public void setTartib_dar_daste(int tartib_dar_daste) { this.tartib_dar_daste = tartib_dar_daste; }

	public String getCountry() { return country; }

	public void setCountry(String country) { this.country = country; }

	public String getLatitude() { return latitude; }

	public void setLatitude(String latitude) { this.latitude = latitude; }

	public String getLongitude() { return longitude; }

	public void setLongitude(String longitude) { this.longitude = longitude; }

	public String getImage() { return image; }

	public void setImage(String image) { this.image = image; }

	public String getIs_fav() { return is_fav; }

	public void setIs_fav(String is_fav) { this.is_fav = is_fav; }

	public String getLive() { return live; }

	public void setLive(String live) { this.live = live; }
}
