package preferences

import android.content.SharedPreferences
import app.json.JsonCodec2
import app.preferences.PreferenceStore2

/** The preference store over one preferences file, by the name and arguments the app module builds it with. */
fun Store(sharedPreferences: SharedPreferences, objectSerializer: JsonCodec2) = PreferenceStore2(sharedPreferences, objectSerializer)
