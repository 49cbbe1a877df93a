/*
 * Loads UTF-8 seed records from one directory, splitting each non-blank line that does not start
 * with '#' on '|', into hotels keyed by code with their rooms, chains, dated prices and plain row
 * lists, plus version.txt as properties. The constructor reads every file once. The price method
 * uses a dated price when there is one, otherwise the weekend rate for Friday and Saturday nights
 * and the weekday rate for the rest.
 */
package backend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Seed data of the stand-in backend (see HotelServer): the plain text files beside it, one record a
 * line, fields split by '|', lines starting with '#' are comments. Read once; never written.
 */
final class Catalog {

	static final class Hotel {
		String code, chain, fullName, shortName, city, phone, address, tip, intro;
		double lat, lng;
		String[] service;
		boolean phoneOnly;
		final List<Room> rooms = new ArrayList<Room>();
	}

	static final class Room {
		String typeId, bed, bth;
		int market, weekday, weekend, count;
	}

	private final File dir;
	final Map<String, Hotel> hotels = new LinkedHashMap<String, Hotel>();
	final Map<String, String[]> chains = new LinkedHashMap<String, String[]>();
	private final Map<String, Integer> prices = new HashMap<String, Integer>();
	final List<String[]> cities, activities, resources, pushes, users;
	final Properties version = new Properties();

	Catalog(File dir) throws IOException {
		this.dir = dir;
		for (String[] c : rows("chains.txt")) {
			chains.put(c[0], c);
		}
		for (String[] r : rows("hotels.txt")) {
			Hotel h = new Hotel();
			h.code = r[0];
			h.chain = r[0].substring(0, 3);
			h.fullName = r[1];
			h.shortName = r[2];
			h.city = r[3];
			h.lat = Double.parseDouble(r[4]);
			h.lng = Double.parseDouble(r[5]);
			h.phone = r[6];
			h.address = r[7];
			h.service = r[8].split(",");
			h.tip = r[9];
			h.intro = r[10];
			h.phoneOnly = r.length > 11 && r[11].equals("phone");
			hotels.put(h.code, h);
		}
		for (String[] r : rows("rooms.txt")) {
			Room room = new Room();
			room.typeId = r[1];
			room.bed = r[2];
			room.market = Integer.parseInt(r[3]);
			room.weekday = Integer.parseInt(r[4]);
			room.weekend = Integer.parseInt(r[5]);
			room.count = Integer.parseInt(r[6]);
			room.bth = r[7];
			hotels.get(r[0]).rooms.add(room);
		}
		for (String[] r : rows("prices.txt")) {
			prices.put(r[0] + "|" + r[1] + "|" + r[2], Integer.valueOf(r[3]));
		}
		cities = rows("cities.txt");
		activities = rows("activities.txt");
		resources = rows("resources.txt");
		pushes = rows("push.txt");
		users = rows("users.txt");
		InputStreamReader in = new InputStreamReader(new FileInputStream(new File(dir, "version.txt")), "UTF-8");
		version.load(in);
		in.close();
	}

	/** One night's price: a date of its own in prices.txt wins over the weekday and weekend prices. */
	int price(Hotel h, Room r, LocalDate night) {
		Integer p = prices.get(h.code + "|" + r.typeId + "|" + night);
		if (p != null) {
			return p.intValue();
		}
		DayOfWeek d = night.getDayOfWeek();
		return d == DayOfWeek.FRIDAY || d == DayOfWeek.SATURDAY ? r.weekend : r.weekday;
	}

	byte[] file(String name) throws IOException {
		return Files.readAllBytes(new File(dir, name).toPath());
	}

	private List<String[]> rows(String name) throws IOException {
		List<String[]> list = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(new File(dir, name)), "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() > 0 && !line.startsWith("#")) {
				list.add(line.split("\\|", -1));
			}
		}
		in.close();
		return list;
	}
}
