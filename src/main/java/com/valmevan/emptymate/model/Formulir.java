/*
 * Holds one registration form as plain fields, each with a getter and a setter, and flattens it
 * into a single "~"-separated string for upload. The three File fields and the four send-status
 * fields are left out of that string.
 */
package com.valmevan.emptymate.model;

import com.valmevan.emptymate.other.Util;

import java.io.File;

/**
 * One member registration form, as DatabaseHelper stores it and SendingService sends it.
 */
public class Formulir {
    /**
     * Any field never set stays null and appears as the text "null" in getFormatDataBaru.
     */
    private String IDFormulir, nik, nama, jenis_kelamin, tempat_lahir, tanggal_lahir, alamat, rtrw, kelurahan, kecamatan, kabkota, kodepos,
            provinsi, agama, status, pekerjaan, kewarganegaraan, email, facebook, twitter, telpon, handphone, IMEI, datetime,
            IDPetugas, IPAddress, sendStatus, cvsent, ktpsent, pasfotosent, kodelokasi;
    /**
     * Coordinates default to 0.0 until set; RegisterFragment copies them from GlobalVars.
     */
    private double locLat, locLong;
    /**
     * Each File is null when no attachment was added.
     */
    private File pasFoto, fotoKTP, fileCV;

    public String getIDFormulir() {
        return IDFormulir;
    }

    /**
     * RegisterFragment builds this id as nik + "-" + the save timestamp, the same value it puts in
     * datetime.
     */
    public void setIDFormulir(String IDFormulir) {
        this.IDFormulir = IDFormulir;
    }

    public String getNik() {
        return nik;
    }

    public void setNik(String nik) {
        this.nik = nik;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getJenis_kelamin() {
        return jenis_kelamin;
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    public String getTempat_lahir() {
        return tempat_lahir;
    }

    public void setTempat_lahir(String tempat_lahir) {
        this.tempat_lahir = tempat_lahir;
    }

    public String getTanggal_lahir() {
        return tanggal_lahir;
    }

    public void setTanggal_lahir(String tanggal_lahir) {
        this.tanggal_lahir = tanggal_lahir;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getRtrw() {
        return rtrw;
    }

    public void setRtrw(String rtrw) {
        this.rtrw = rtrw;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKabkota() {
        return kabkota;
    }

    public void setKabkota(String kabkota) {
        this.kabkota = kabkota;
    }

    public String getKodepos() {
        return kodepos;
    }

    public void setKodepos(String kodepos) {
        this.kodepos = kodepos;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getAgama() {
        return agama;
    }

    public void setAgama(String agama) {
        this.agama = agama;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPekerjaan() {
        return pekerjaan;
    }

    public void setPekerjaan(String pekerjaan) {
        this.pekerjaan = pekerjaan;
    }

    public String getKewarganegaraan() {
        return kewarganegaraan;
    }

    public void setKewarganegaraan(String kewarganegaraan) {
        this.kewarganegaraan = kewarganegaraan;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getTelpon() {
        return telpon;
    }

    public void setTelpon(String telpon) {
        this.telpon = telpon;
    }

    public String getHandphone() {
        return handphone;
    }

    public void setHandphone(String handphone) {
        this.handphone = handphone;
    }

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String IMEI) {
        // Filled from GlobalVars.PHONE_IMEI, which MainActivity sets at startup.
        this.IMEI = IMEI;
    }

    public String getDatetime() {
        return datetime;
    }

    /**
     * Set from the same timestamp as the id's suffix, formatted with Constants.DATELONGFORMAT.
     */
    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getIDPetugas() {
        return IDPetugas;
    }

    public void setIDPetugas(String IDPetugas) {
        this.IDPetugas = IDPetugas;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public double getLocLat() {
        return locLat;
    }

    public void setLocLat(double locLat) {
        this.locLat = locLat;
    }

    public double getLocLong() {
        return locLong;
    }

    public void setLocLong(double locLong) {
        this.locLong = locLong;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    /**
     * RegisterFragment starts every new form as "pending".
     */
    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getCvsent() {
        return cvsent;
    }

    /**
     * cvsent, ktpsent and pasfotosent each start as "notsent" in RegisterFragment.
     */
    public void setCvsent(String cvsent) {
        this.cvsent = cvsent;
    }

    public String getKtpsent() {
        return ktpsent;
    }

    public void setKtpsent(String ktpsent) {
        this.ktpsent = ktpsent;
    }

    public String getPasfotosent() {
        return pasfotosent;
    }

    public void setPasfotosent(String pasfotosent) {
        this.pasfotosent = pasfotosent;
    }

    public String getKodelokasi() {
        return kodelokasi;
    }

    /**
     * Location code of the chosen kelurahan; it is null when none was chosen, and then reaches the
     * data string as "null".
     */
    public void setKodelokasi(String kodelokasi) {
        this.kodelokasi = kodelokasi;
    }

    public File getPasFoto() {
        return pasFoto;
    }

    public void setPasFoto(File pasFoto) {
        this.pasFoto = pasFoto;
    }

    public File getFotoKTP() {
        return fotoKTP;
    }

    public void setFotoKTP(File fotoKTP) {
        this.fotoKTP = fotoKTP;
    }

    public File getFileCV() {
        return fileCV;
    }

    public void setFileCV(File fileCV) {
        this.fileCV = fileCV;
    }

    /**
     * The form's fields joined with "~" in the order that the upload server splits them back.
     */
    public String getFormatDataBaru() {
        // Holds 29 values in a fixed order, locLat and locLong included, while status fields and
        // files are left out; reordering or inserting here shifts every later position in the
        // output.
        Object[] values = {IDFormulir, nik, nama, jenis_kelamin, tempat_lahir, tanggal_lahir, alamat, rtrw,
                kelurahan, kecamatan, kabkota, kodepos, provinsi, agama, status, pekerjaan,
                kewarganegaraan, email, facebook, twitter, telpon, handphone, IMEI, datetime,
                IDPetugas, IPAddress, locLat, locLong, kodelokasi};
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // The separator goes before every value but the first, giving 28 tildes for 29 values.
            if (i > 0) data.append("~");
            // String.valueOf prints a null field as "null" and a coordinate as Double.toString
            // gives it, so -6.2 becomes "-6.2"; each value passes through Util.escapeTilda before
            // it is joined.
            data.append(Util.escapeTilda(String.valueOf(values[i])));
        }
        return data.toString();
    }
}
