/*
 * Sets MainActivity's versionStore and vibrator fields from two providers given at construction,
 * through Dagger's MembersInjector interface. Each injectMembers call asks each provider for a
 * value, so the providers decide whether the activity gets a shared or a fresh instance.
 */
package com.bribetix.bribetix.ui.main;

import android.os.Vibrator;

import com.bribetix.bribetix.remote.VersionStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<VersionStore> versionStoreProvider;
  private final Provider<Vibrator> vibratorProvider;

  public MainActivity_MembersInjector(
      Provider<VersionStore> versionStoreProvider,
      Provider<Vibrator> vibratorProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider is accepted
    // here and fails later in injectMembers.
    assert versionStoreProvider != null;
    this.versionStoreProvider = versionStoreProvider;
    assert vibratorProvider != null;
    this.vibratorProvider = vibratorProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<VersionStore> versionStoreProvider,
      Provider<Vibrator> vibratorProvider) {
    return new MainActivity_MembersInjector(versionStoreProvider, vibratorProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.versionStore = versionStoreProvider.get();
    instance.vibrator = vibratorProvider.get();
  }
}
