package storageapi;

import app.player.global.GlobalPlayer;

/** The player as the account component reads it (downloads and sign-out stop or clear it). */
public interface StorageApi {
    GlobalPlayer storageRepository();
}
