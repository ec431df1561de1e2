/*
 * Plain holder of two int values and five String values: chunktotal, chunkpart, filetipe,
 * filechunkname, id_formulir, id_stream and status. The fields are package-private, so code in the
 * same package can bypass the accessors. The setters store values as given, with no check relating
 * chunkpart to chunktotal.
 */
package com.valmevan.emptymate.model;

public class FileChunks {
    /**
     * Both default to 0 until set.
     */
    int chunktotal, chunkpart;
    String filetipe, filechunkname, id_formulir,
        id_stream, status;

    public String getId_stream() {
        return id_stream;
    }

    public void setId_stream(String id_stream) {
        this.id_stream = id_stream;
    }

    public String getId_formulir() {
        return id_formulir;
    }

    public void setId_formulir(String id_formulir) {
        this.id_formulir = id_formulir;
    }

    public String getFilechunkname() {
        return filechunkname;
    }

    public void setFilechunkname(String filechunkname) {
        this.filechunkname = filechunkname;
    }

    public String getFiletipe() {
        return filetipe;
    }

    public void setFiletipe(String filetipe) {
        this.filetipe = filetipe;
    }

    public int getChunkpart() {
        return chunkpart;
    }

    public void setChunkpart(int chunkpart) {
        this.chunkpart = chunkpart;
    }

    public int getChunktotal() {
        return chunktotal;
    }

    public void setChunktotal(int chunktotal) {
        this.chunktotal = chunktotal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
