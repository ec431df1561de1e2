/*
 * Holds one news response: a status string, the counts jumlahberita, totalberita and
 * jumlahhalaman, and an array of Berita items. Each field has a plain getter and setter.
 */
package com.valmevan.emptymate.api.models;

import com.valmevan.emptymate.model.Berita;

public class WrapperLastNews {

    private String status;
    private int jumlahberita, totalberita, jumlahhalaman;
    /**
     * Null until setBerita is called; the getter returns the array itself, so changes to its
     * elements are seen through this wrapper.
     */
    private Berita[] berita;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getJumlahberita() {
        return jumlahberita;
    }

    public void setJumlahberita(int jumlahberita) {
        this.jumlahberita = jumlahberita;
    }

    public int getTotalberita() {
        return totalberita;
    }

    public void setTotalberita(int totalberita) {
        this.totalberita = totalberita;
    }

    public int getJumlahhalaman() {
        return jumlahhalaman;
    }

    public void setJumlahhalaman(int jumlahhalaman) {
        this.jumlahhalaman = jumlahhalaman;
    }

    public Berita[] getBerita() {
        return berita;
    }

    public void setBerita(Berita[] berita) {
        this.berita = berita;
    }
}
