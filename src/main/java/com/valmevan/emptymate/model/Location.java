/*
 * Holds one location record with an ID, a code, two name fields, four int fields and two
 * postal-code strings. It also has a static comparator that sorts by lokasi_nama without regard to
 * letter case. Only the two-argument constructor and the setters fill fields, and none of them
 * check the values.
 */
package com.valmevan.emptymate.model;

import java.util.Comparator;

public class Location {
    /**
     * A boxed Long, so an unset ID is null rather than 0, unlike the int fields.
     */
    private Long lokasi_ID;
    private String lokasi_kode;
    private String lokasi_nama;
    private String lokasi_nama0;
    private int lokasi_propinsi;
    private int lokasi_kabupatenkota;
    private int lokasi_kecamatan;
    private int lokasi_kelurahan;
    private String kode_pos1;
    private String kode_pos;


    /**
     * Leaves every field at its default: null for the ID and the strings, 0 for the ints.
     */
    public Location() {
    }

    /**
     * Fills only the ID and lokasi_nama, which is enough for LocationNameComparator; the other
     * fields keep their defaults.
     */
    public Location(Long lokasi_ID, String lokasi_nama) {
        this.lokasi_ID = lokasi_ID;
        this.lokasi_nama = lokasi_nama;
    }

    public Long getLokasi_ID() {
        return lokasi_ID;
    }

    public void setLokasi_ID(Long lokasi_ID) {
        this.lokasi_ID = lokasi_ID;
    }

    public String getLokasi_kode() {
        return lokasi_kode;
    }

    public void setLokasi_kode(String lokasi_kode) {
        this.lokasi_kode = lokasi_kode;
    }

    public String getLokasi_nama() {
        return lokasi_nama;
    }

    public void setLokasi_nama(String lokasi_nama) {
        this.lokasi_nama = lokasi_nama;
    }

    public int getLokasi_propinsi() {
        return lokasi_propinsi;
    }

    public void setLokasi_propinsi(int lokasi_propinsi) {
        this.lokasi_propinsi = lokasi_propinsi;
    }

    public int getLokasi_kabupatenkota() {
        return lokasi_kabupatenkota;
    }

    public void setLokasi_kabupatenkota(int lokasi_kabupatenkota) {
        this.lokasi_kabupatenkota = lokasi_kabupatenkota;
    }

    public int getLokasi_kecamatan() {
        return lokasi_kecamatan;
    }

    public void setLokasi_kecamatan(int lokasi_kecamatan) {
        this.lokasi_kecamatan = lokasi_kecamatan;
    }

    public int getLokasi_kelurahan() {
        return lokasi_kelurahan;
    }

    public void setLokasi_kelurahan(int lokasi_kelurahan) {
        this.lokasi_kelurahan = lokasi_kelurahan;
    }

    public String getKode_pos1() {
        return kode_pos1;
    }

    public void setKode_pos1(String kode_pos1) {
        this.kode_pos1 = kode_pos1;
    }

    public String getKode_pos() {
        return kode_pos;
    }

    public void setKode_pos(String kode_pos) {
        this.kode_pos = kode_pos;
    }

    /**
     * Sorts ascending by uppercased lokasi_nama, so case does not affect the order: "bandung" and
     * "Aceh" become "BANDUNG" and "ACEH", compareTo gives a positive number, and Aceh comes first.
     * Both names must be non-null, since toUpperCase is called on each.
     */
    public static Comparator<Location> LocationNameComparator = new Comparator<Location>() {

        public int compare(Location object1, Location object2) {

            String locationName1 = object1.getLokasi_nama().toUpperCase();
            String locationName2 = object2.getLokasi_nama().toUpperCase();

            //ascending order
            return locationName1.compareTo(locationName2);

        }

    };

    public String getLokasi_nama0() {
        return lokasi_nama0;
    }

    public void setLokasi_nama0(String lokasi_nama0) {
        this.lokasi_nama0 = lokasi_nama0;
    }
}
