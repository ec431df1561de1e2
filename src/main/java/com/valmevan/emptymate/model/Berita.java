/*
 * Holds one news item as Gson parses it from the server's berita array. Identity rests on idberita
 * alone: equals compares only that field and compare orders items by it. This lets NewsFragment
 * skip duplicates with contains and sort its list with a Berita instance used as the Comparator.
 */
package com.valmevan.emptymate.model;

import java.util.Comparator;

/**
 * Because the model implements Comparator itself, any Berita, even an empty one, can be passed as
 * the sort order.
 */
public class Berita implements Comparator<Berita> {
    private String tanggal, judul, gambarf, gambarm, gambars, ringkasan,
    isi, link;
    /**
     * This is the only field that equals and compare look at; two items with the same idberita
     * count as equal whatever their other fields hold.
     */
    private int idberita;

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getGambarf() {
        return gambarf;
    }

    public void setGambarf(String gambarf) {
        this.gambarf = gambarf;
    }

    public String getGambarm() {
        return gambarm;
    }

    public void setGambarm(String gambarm) {
        this.gambarm = gambarm;
    }

    public String getGambars() {
        return gambars;
    }

    public void setGambars(String gambars) {
        this.gambars = gambars;
    }


    public String getRingkasan() {
        return ringkasan;
    }

    public void setRingkasan(String ringkasan) {
        this.ringkasan = ringkasan;
    }

    public String getIsi() {
        return isi;
    }

    public void setIsi(String isi) {
        this.isi = isi;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getIdberita() {
        return idberita;
    }

    public void setIdberita(int idberita) {
        this.idberita = idberita;
    }

    @Override
    public String toString() {
        return "Berita{" +
                "idberita=" + idberita +
                ", tanggal='" + tanggal + '\'' +
                ", judul='" + judul + '\'' +
                ", gambarf='" + gambarf + '\'' +
                ", gambarm='" + gambarm + '\'' +
                ", gambars='" + gambars + '\'' +
                ", ringkasan='" + ringkasan + '\'' +
                ", isi='" + isi + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    /**
     * Returns the difference of the ids, so the order is ascending: ids 3 and 7 give 3 - 7 = -4,
     * which puts 3 first.
     */
    @Override
    public int compare(Berita beritaF, Berita beritaS) {
        return beritaF.getIdberita() - beritaS.getIdberita();
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a Berita; null
     * also gives false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result= false;
        if((null==obj) || (obj.getClass() != this.getClass()))
            result = false;
        else{
            Berita beritaobj= (Berita) obj;
            if(idberita==beritaobj.getIdberita())
                result = true;
        }
        return result;
    }
}
