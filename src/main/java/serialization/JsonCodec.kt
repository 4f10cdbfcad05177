package serialization

/** The app's JSON codec, under the name the app module takes it by. */
typealias JsonCodec = app.json.JsonCodec2
