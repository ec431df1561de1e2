/*
 * Connects RegisterFragment's form fields to the views of its layout, and releases them again. The
 * constructor keeps the fragment as target and looks up each of its 28 view fields by id and
 * expected type in source. unbind sets the same 28 fields to null and then drops target. A view
 * field added to RegisterFragment needs a matching line in both methods.
 */
package com.valmevan.emptymate.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.valmevan.emptymate.R;

/**
 * Sets RegisterFragment's form views; all are required, so a layout without one of the ids fails
 * at bind time.
 */
public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
  /**
   * The bound fragment, or null once unbind has run; unbind uses that null as its already-cleared
   * check.
   */
  protected T target;

  /**
   * source is the root view passed to the bind call, and finder searches it for each id.
   */
  public RegisterFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The text names the field in the error raised when the id is absent or the view has a
    // different type.
    target.edNik = finder.findRequiredViewAsType(source, R.id.edNik, "field 'edNik'", EditText.class);
    target.edNama = finder.findRequiredViewAsType(source, R.id.edNama, "field 'edNama'", EditText.class);
    // Spinners are cast as Spinner, so a layout that uses another widget for one of them fails
    // here rather than at first use.
    target.spJenisKelamin = finder.findRequiredViewAsType(source, R.id.spJenisKelamin, "field 'spJenisKelamin'", Spinner.class);
    target.edTempatLahir = finder.findRequiredViewAsType(source, R.id.edTempatLahir, "field 'edTempatLahir'", EditText.class);
    target.textTanggalLahir = finder.findRequiredViewAsType(source, R.id.textTanggalLahir, "field 'textTanggalLahir'", TextView.class);
    target.edAlamat = finder.findRequiredViewAsType(source, R.id.edAlamat, "field 'edAlamat'", EditText.class);
    target.edRtrw = finder.findRequiredViewAsType(source, R.id.edRtrw, "field 'edRtrw'", EditText.class);
    // All four location spinners must be present, since RegisterFragment registers its cascading
    // listener on each.
    target.spProvinsi = finder.findRequiredViewAsType(source, R.id.spProvinsi, "field 'spProvinsi'", Spinner.class);
    target.spKabKota = finder.findRequiredViewAsType(source, R.id.spKabKota, "field 'spKabKota'", Spinner.class);
    target.spKecamatan = finder.findRequiredViewAsType(source, R.id.spKecamatan, "field 'spKecamatan'", Spinner.class);
    target.spKelurahan = finder.findRequiredViewAsType(source, R.id.spKelurahan, "field 'spKelurahan'", Spinner.class);
    target.textKodepos = finder.findRequiredViewAsType(source, R.id.textKodepos, "field 'textKodepos'", TextView.class);
    target.spAgama = finder.findRequiredViewAsType(source, R.id.spAgama, "field 'spAgama'", Spinner.class);
    target.spStatus = finder.findRequiredViewAsType(source, R.id.spStatus, "field 'spStatus'", Spinner.class);
    target.spPekerjaan = finder.findRequiredViewAsType(source, R.id.spPekerjaan, "field 'spPekerjaan'", Spinner.class);
    target.spKewarganegaraan = finder.findRequiredViewAsType(source, R.id.spKewarganegaraan, "field 'spKewarganegaraan'", Spinner.class);
    target.edEmail = finder.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", EditText.class);
    target.edFacebook = finder.findRequiredViewAsType(source, R.id.edFacebook, "field 'edFacebook'", EditText.class);
    target.edTwitter = finder.findRequiredViewAsType(source, R.id.edTwitter, "field 'edTwitter'", EditText.class);
    target.edTelpon = finder.findRequiredViewAsType(source, R.id.edTelpon, "field 'edTelpon'", EditText.class);
    target.edHandphone = finder.findRequiredViewAsType(source, R.id.edHandphone, "field 'edHandphone'", EditText.class);
    // These ImageViews show the photo previews that onActivityResult and kosongkanFormulir set.
    target.imagePasFoto = finder.findRequiredViewAsType(source, R.id.imagePasFoto, "field 'imagePasFoto'", ImageView.class);
    target.buttonPasFoto = finder.findRequiredViewAsType(source, R.id.buttonPasFoto, "field 'buttonPasFoto'", Button.class);
    target.imageFotoKTP = finder.findRequiredViewAsType(source, R.id.imageFotoKTP, "field 'imageFotoKTP'", ImageView.class);
    target.buttonFotoKTP = finder.findRequiredViewAsType(source, R.id.buttonFotoKTP, "field 'buttonFotoKTP'", Button.class);
    target.textFileCV = finder.findRequiredViewAsType(source, R.id.textFileCV, "field 'textFileCV'", TextView.class);
    target.buttonFileCV = finder.findRequiredViewAsType(source, R.id.buttonFileCV, "field 'buttonFileCV'", Button.class);
    target.buttonSimpan = finder.findRequiredViewAsType(source, R.id.buttonSimpan, "field 'buttonSimpan'", Button.class);
  }

  /**
   * Must be called at most once per binding.
   */
  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each reference lets the old view tree be freed while the fragment object lives on.
    target.edNik = null;
    target.edNama = null;
    target.spJenisKelamin = null;
    target.edTempatLahir = null;
    target.textTanggalLahir = null;
    target.edAlamat = null;
    target.edRtrw = null;
    target.spProvinsi = null;
    target.spKabKota = null;
    target.spKecamatan = null;
    target.spKelurahan = null;
    target.textKodepos = null;
    target.spAgama = null;
    target.spStatus = null;
    target.spPekerjaan = null;
    target.spKewarganegaraan = null;
    target.edEmail = null;
    target.edFacebook = null;
    target.edTwitter = null;
    target.edTelpon = null;
    target.edHandphone = null;
    target.imagePasFoto = null;
    target.buttonPasFoto = null;
    target.imageFotoKTP = null;
    target.buttonFotoKTP = null;
    target.textFileCV = null;
    target.buttonFileCV = null;
    target.buttonSimpan = null;

    // Cleared last, after every field, so a repeat call is caught by the check above.
    this.target = null;
  }
}
