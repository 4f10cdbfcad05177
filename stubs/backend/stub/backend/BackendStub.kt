// Stands in for the app's HTTP backend (Retrofit, base path /v1/), which can't be had here: a small
// server on 127.0.0.1 that works on stubs/backend/data/content.json (lists, filters, search, counts,
// paging, email sign-in with a code, tokens, account settings, marks, ratings, feedback, audio as HLS).
// Nothing here grants premium: a user has an active subscription only where a test's own call sets `premium`.
package stub.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class BackendStub(port: Int = 0, dataFile: File = File("stubs/backend/data/content.json")) {
    private val data = Json.parseToJsonElement(dataFile.readText()).jsonObject
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/v1/"

    /** Calls (as "POST content/stories", or "GET hls/seg" for the audio's segments) answered with 500, as a failing backend would. */
    val failing: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Lifetime of a new access token; an expired one is answered with 401. */
    @Volatile var accessTokenSeconds = 3600L

    class User(val id: String, val created: Long) {
        var email: String? = null
        var current = "email"
        val linked = ConcurrentHashMap<String, String>()          // social type -> account
        val marks = ConcurrentHashMap<String, MutableSet<String>>() // "favorite:story", "listened", "read" -> ids
        var settings = JsonObject(emptyMap())
        var reader: JsonObject? = null
        var speed = 1.0
        val channels = ConcurrentHashMap<String, Boolean>()
        var pushToken: String? = null
        /** Set only by a test's own call: the user then has an active premium subscription. */
        @Volatile var premium = false
        fun marked(list: String) = marks.getOrPut(list) { ConcurrentHashMap.newKeySet() }
    }

    private class Token(val userId: String, val expires: Long)

    private val users = ConcurrentHashMap<String, User>()
    private val devices = ConcurrentHashMap<String, String>()
    private val access = ConcurrentHashMap<String, Token>()
    private val refresh = ConcurrentHashMap<String, String>()
    private val codes = ConcurrentHashMap<String, Pair<String, Long>>()
    private val ratings = ConcurrentHashMap<String, MutableMap<String, Int>>() // "type:id" -> user -> rating
    private val streams = ConcurrentHashMap<String, String>()                  // stream key -> track id
    val feedback = mutableListOf<JsonObject>()
    /** Content ids that a test's own call disabled, beside the data's own disabled lists. */
    val disabledIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val analytics = mutableListOf<JsonObject>()

    private class Http(val code: Int) : Exception()

    init {
        server.createContext("/") { ex ->
            try {
                val path = ex.requestURI.path
                if (path.startsWith("/hls/")) return@createContext hls(ex, path.removePrefix("/hls/").split("/"))
                val route = path.removePrefix("/v1/")
                val body = ex.requestBody.readBytes().decodeToString().let { if (it.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(it).jsonObject }
                if ("${ex.requestMethod} $route" in failing) throw Http(500)
                val answer = route(ex, "${ex.requestMethod} $route", body)
                send(ex, 200, (answer ?: JsonObject(emptyMap())).toString())
            } catch (e: Http) {
                send(ex, e.code, """{"error":"${e.code}","error_message":"request refused"}""")
            } catch (e: Exception) {
                send(ex, 400, """{"error":"400","error_message":"${e.message?.replace("\"", "'")}"}""")
            }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    /** The code that the last sign-in mail to [email] carried (the mail itself is printed). */
    fun lastCode(email: String) = codes[email]?.first

    /** The ratings that users gave the content [type]:[id], by user. */
    fun ratingOf(type: String, id: String): Map<String, Int> = ratings["$type:$id"].orEmpty()

    /** Lets every access token handed out so far run out, as time would. */
    fun expireAccessTokens() = access.replaceAll { _, t -> Token(t.userId, 0) }

    /** Forgets every refresh token, as after a server-side session reset. */
    fun forgetRefreshTokens() = refresh.clear()

    /** The user who signed in with [email] (its settings and notification channels as the app kept them). */
    fun userByEmail(email: String) = users.values.first { it.email == email }

    /** The ids of the users (signed in or anonymous) that the backend holds. */
    fun userIds() = users.keys.toSet()

    /** Another user, who owns the [type] account [account] (a later link of it is a conflict). */
    fun linkElsewhere(type: String, account: String) { newUser().linked[type] = account }

    /** The push tokens that the users' devices have sent. */
    fun pushTokens() = users.values.mapNotNull { it.pushToken }

    private fun send(ex: HttpExchange, code: Int, text: String, type: String = "application/json") {
        val bytes = text.toByteArray()
        ex.responseHeaders["Content-Type"] = type
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange, call: String, b: JsonObject): JsonElement? {
        when (call) {
            "POST auth/anonymous" -> {
                client(b)
                val device = b.str("id")!!
                val user = devices[device]?.let(users::get) ?: newUser().also { devices[device] = it.id }
                return issue(user)
            }
            "POST auth/refresh" -> {
                client(b)
                val userId = refresh.remove(b.str("refresh_token")) ?: throw Http(401)
                return issue(users[userId] ?: throw Http(401))
            }
            "POST auth/email/request" -> {
                val email = b.str("email")!!.trim().lowercase()
                if (!email.contains("@")) throw Http(422) // an address the mail service refuses
                val sent = codes[email]
                if (sent != null && System.currentTimeMillis() - sent.second < 30_000) return obj("status" to "timeout")
                val code = (100000..999999).random().toString()
                codes[email] = code to System.currentTimeMillis()
                println("[backend stub] mail to $email: your sign-in code is $code")
                return obj("status" to "code_sent")
            }
            "POST auth/email" -> {
                client(b)
                val email = checkCode(b)
                return issue(signIn("email", email, anonymous(b)))
            }
            "POST auth/google", "POST auth/facebook", "POST auth/vk" -> {
                client(b)
                val type = call.substringAfterLast('/')
                return issue(signIn(type, social(type, b), anonymous(b)))
            }
        }
        val user = user(ex)
        return when (call) {
            "POST auth/link/email", "POST auth/link/google", "POST auth/link/facebook", "POST auth/link/vk" -> {
                val type = call.substringAfterLast('/')
                val account = if (type == "email") checkCode(b) else social(type, b)
                val owner = users.values.firstOrNull { it.linked[type] == account }
                if (owner != null && owner !== user) return obj("result" to "CONFLICT")
                user.linked[type] = account
                if (type == "email") user.email = account
                obj("result" to "SUCCESS")
            }
            "POST auth/unlink" -> { user.linked.remove(b.str("social_type")); null }
            "GET account" -> account(user)
            "DELETE account/delete" -> {
                users.remove(user.id)
                access.values.removeIf { it.userId == user.id }
                refresh.values.removeIf { it == user.id }
                null
            }
            "GET account/settings" -> JsonObject(accountSettings(user) + ("notifications_channels" to JsonArray(
                data.arr("notification_channels").map { c -> val o = c.jsonObject; JsonObject(o + ("enabled" to JsonPrimitive(user.channels[o.str("id")] ?: o.bool("enabled")))) })))
            "PUT account/settings/update" -> { user.settings = JsonObject(user.settings + b.filterValues { it !is JsonNull }); null }
            "PUT account/settings/notifications/update" -> { user.channels[b.str("id")!!] = b.bool("enable"); null }
            "GET account/settings/player" -> obj("speed" to user.speed)
            "PUT account/settings/player/update" -> { b["speed"]?.jsonPrimitive?.doubleOrNull?.let { user.speed = it }; null }
            "GET account/settings/reader" -> user.reader ?: data.obj("reader_settings")
            "PUT account/settings/reader/update" -> { user.reader = JsonObject((user.reader ?: data.obj("reader_settings")) + b.filterValues { it !is JsonNull }); null }
            "GET subscriptions/get" -> obj("items" to JsonArray(if (!hasPremium(user)) emptyList() else listOf(obj("id" to "sub-${user.id}",
                "type" to "PAID", "platform" to "GOOGLE", "status" to "ACTIVE", "cancel_pending" to false, "checkpoint_date" to 0, "levels" to JsonArray(listOf(JsonPrimitive("premium")))))))
            "GET common/premium/info" -> data.obj("premium").let { p -> JsonObject(p + ("localised" to obj("ru" to p, "en" to p))) }
            "GET common/settings" -> data.obj("settings")
            "GET common/settings/reader/presets" -> data.obj("reader_presets")
            "POST common/analytics/content/view", "POST common/analytics/meta/click" -> { synchronized(analytics) { analytics += b }; null }
            "PUT notifications/settings/update" -> { user.pushToken = b.str("fcm_token"); null }
            "POST content/authors" -> items(page(sortBy(authors(user).filter { matches(it, b, user, "author") }, b), b))
            "POST content/categories" -> items(page(sortBy(categories(user).filter { matches(it, b, user, "category") }, b), b))
            "POST content/collections" -> items(page(sortBy(collections(user).filter { matches(it, b, user, "collection") }, b), b))
            "POST content/stories" -> items(page(sortBy(stories(user).filter { storyMatches(it, b, user) }, b), b))
            "POST content/stories/count" -> obj("count" to stories(user).count { storyMatches(it, b, user) })
            "POST content/stories/count/preview" -> preview(stories(user).filter { storyMatches(it, b, user) })
            "POST content/search" -> search(b, user)
            "GET content/meta" -> obj("items" to data.obj("meta").arr(ex.requestURI.query.orEmpty().substringAfter("type=")))
            "POST content/legal" -> { story(b.str("id")!!); data.obj("legal") }
            "POST content/tracks" -> tracks(story(b.str("story_id")!!), user)
            "POST content/tracks/file" -> trackFile(b.str("track_id")!!, user)
            "POST account/mark/content" -> {
                val list = user.marked("${b.str("list")}:${b.str("type")}")
                if (b.str("action") == "add") list += b.str("id")!! else list -= b.str("id")!!
                null
            }
            "POST account/mark/track" -> {
                val list = user.marked(b.str("list")!!)
                if (b.str("action") == "add") list += b.str("id")!! else list -= b.str("id")!!
                null
            }
            "POST account/rate" -> {
                val rating = b["rating"]!!.jsonPrimitive.int
                require(rating in 1..5) { "rating out of range" }
                // A page opened by a link names its content by slug: the rating is kept under the content's id.
                val type = b.str("type")!!
                val items = mapOf("story" to "stories", "author" to "authors", "category" to "categories", "collection" to "collections")[type]
                val id = items?.let { data.arr(it).map { o -> o.jsonObject }.firstOrNull { o -> o.str("slug") == b.str("id") }?.str("id") } ?: b.str("id")
                ratings.getOrPut("$type:$id") { ConcurrentHashMap() }[user.id] = rating
                null
            }
            "POST contact/feedback" -> {
                require(!b.str("message").isNullOrBlank()) { "empty message" }
                synchronized(feedback) { feedback += JsonObject(b + ("user" to JsonPrimitive(user.id))) }
                null
            }
            "POST content/disabled" -> disabled(b)
            else -> throw Http(404)
        }
    }

    // --- sessions

    /** Sign-in needs no bearer token: a 401 there means a wrong code or credential. */
    private fun anonymous(b: JsonObject) = b.str("anon_id")?.let(devices::get)?.let(users::get) ?: newUser()

    private fun newUser() = User(UUID.randomUUID().toString(), System.currentTimeMillis() / 1000).also { users[it.id] = it }

    private fun client(b: JsonObject) {
        if (data.obj("clients").str(b.str("client_id") ?: "") != b.str("client_secret")) throw Http(401)
    }

    private fun issue(user: User): JsonObject {
        val token = UUID.randomUUID().toString()
        val refreshToken = UUID.randomUUID().toString()
        val expires = System.currentTimeMillis() / 1000 + accessTokenSeconds
        access[token] = Token(user.id, expires)
        refresh[refreshToken] = user.id
        return obj("refresh_token" to refreshToken, "access_token" to token, "access_token_expires" to expires, "user" to user.id)
    }

    private fun user(ex: HttpExchange): User {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: throw Http(401)
        val t = access[token] ?: throw Http(401)
        if (t.expires <= System.currentTimeMillis() / 1000) throw Http(401)
        return users[t.userId] ?: throw Http(401)
    }

    private fun checkCode(b: JsonObject): String {
        val email = b.str("email")!!.trim().lowercase()
        if (codes[email]?.first != b.str("code")) throw Http(400) // a wrong code
        codes.remove(email)
        return email
    }

    /** A social sign-in stand-in hands out "stub-<type>:<account>" for the account the user picked. */
    private fun social(type: String, b: JsonObject): String {
        val token = b.str("${type}_token") ?: b.str("google_id_token") ?: throw Http(401)
        if (!token.startsWith("stub-$type:") || token.length <= type.length + 6) throw Http(401)
        return token.substringAfter(':')
    }

    /** Signs in to the account that owns [account]; a new account takes over the anonymous user. */
    private fun signIn(type: String, account: String, anonymous: User): User {
        val user = users.values.firstOrNull { it.linked[type] == account }
            ?: (if (anonymous.linked.isEmpty()) anonymous else newUser()).also { it.linked[type] = account }
        if (type == "email") user.email = account
        user.current = type
        return user
    }

    private fun account(user: User) = obj(
        "id" to user.id, "date_registration" to user.created, "name" to (user.email?.substringBefore('@') ?: ""),
        "social" to obj("current" to user.current, "linked" to JsonArray(user.linked.map { (type, account) -> obj("id" to account, "type" to type) })),
    )

    private fun accountSettings(user: User): Map<String, JsonElement> = mapOf(
        "download_audio_quality" to JsonPrimitive("medium"), "wifi_only_downloads" to JsonPrimitive(true),
        "favorite_add_cache" to JsonPrimitive(false), "listened_delete_cache" to JsonPrimitive(false),
        "listened_delete_favorite" to JsonPrimitive(false), "filter_remember_choice" to JsonPrimitive(true),
        "only_safe_content" to JsonPrimitive(true),
    ) + user.settings

    // --- content

    private fun hasPremium(user: User) = user.premium

    private fun decorate(item: JsonObject, type: String, user: User): JsonObject {
        val id = item.str("id")!!
        val extra = mutableMapOf<String, JsonElement>("is_favorite" to JsonPrimitive(id in user.marked("favorite:$type")))
        ratings["$type:$id"]?.let { byUser ->
            byUser[user.id]?.let { extra["user_rating"] = JsonPrimitive(it) }
            item["rating"]?.jsonObject?.let { r ->
                val count = r.int("count") + byUser.size
                val sum = r["result"]!!.jsonPrimitive.double * r.int("count") + byUser.values.sum()
                // One decimal, as the data give every average.
                extra["rating"] = obj("result" to Math.round(sum / count * 10) / 10.0, "count" to count)
            }
        }
        return JsonObject(item + extra)
    }

    private fun list(key: String, type: String, user: User) = data.arr(key).map { decorate(it.jsonObject, type, user) }
    private fun authors(user: User) = list("authors", "author", user).map { a ->
        JsonObject(a + ("stories_count" to JsonPrimitive(data.arr("stories").count { s -> a.str("id") in s.jsonObject.strs("author_ids") })))
    }
    private fun categories(user: User) = list("categories", "category", user).map { c ->
        JsonObject(c + ("stories_count" to JsonPrimitive(data.arr("stories").count { s -> c.str("id") in s.jsonObject.strs("category_ids") })))
    }
    private fun collections(user: User) = list("collections", "collection", user).map { c ->
        JsonObject(c + ("stories_count" to JsonPrimitive(c.strs("story_ids").size)))
    }
    private fun stories(user: User) = list("stories", "story", user).map { s ->
        val audio = s["track_primary_audio"]?.takeIf { it !is JsonNull }?.jsonObject
        JsonObject(s - "_tracks" + ("track_primary_audio" to (audio?.let { JsonObject(it + ("is_listened" to JsonPrimitive(it.str("id") in user.marked("listened")))) } ?: JsonNull)))
    }

    private fun story(id: String) = data.arr("stories").map { it.jsonObject }.firstOrNull { it.str("id") == id || it.str("slug") == id } ?: throw Http(404)

    /** The filters that authors, categories and collections share. */
    private fun matches(item: JsonObject, f: JsonObject, user: User, type: String): Boolean {
        f.strsOrNull("ids")?.let { if (item.str("id") !in it && item.str("slug") !in it) return false } // a link names its item by slug
        f.strsOrNull("slugs")?.let { if (item.str("slug") !in it) return false }
        f.strsOrNull("languages")?.let { if (item.strs("languages").none(it::contains)) return false }
        f.strsOrNull("subscription_levels")?.let { if (item.strs("subscription_levels").none(it::contains)) return false }
        f.strsOrNull("voice_genders")?.let { if (item.str("voice_gender") !in it) return false }
        if ("favorite" in f.strsOrNull("types").orEmpty() && item.str("id") !in user.marked("favorite:$type")) return false
        return true
    }

    private fun storyMatches(s: JsonObject, f: JsonObject, user: User): Boolean {
        if (!matches(s, JsonObject(f - "voice_genders" - "types"), user, "story")) return false
        val id = s.str("id")!!
        f.strsOrNull("authors")?.let { if (s.strs("author_ids").none(ids("authors", it)::contains)) return false }
        f.strsOrNull("categories")?.let { if (s.strs("category_ids").none(ids("categories", it)::contains)) return false }
        f.strsOrNull("content_collections")?.let { wanted ->
            if (data.arr("collections").none { c -> c.jsonObject.str("id") in ids("collections", wanted) && id in c.jsonObject.strs("story_ids") }) return false
        }
        f.strsOrNull("voice_genders")?.let { genders ->
            if (data.arr("authors").none { a -> a.jsonObject.str("id") in s.strs("author_ids") && a.jsonObject.str("voice_gender") in genders }) return false
        }
        val tracks = story(id).obj("_tracks")
        val audio = tracks.arr("audio").map { it.jsonObject.str("id") }
        val text = tracks.arr("text").map { it.jsonObject.str("id") }
        for (type in f.strsOrNull("types").orEmpty()) if (!when (type) {
            "favorite" -> id in user.marked("favorite:story")
            "listened" -> audio.any { it in user.marked("listened") }
            "not_listened" -> audio.isNotEmpty() && audio.none { it in user.marked("listened") }
            "read" -> text.any { it in user.marked("read") }
            "unread" -> text.isNotEmpty() && text.none { it in user.marked("read") }
            "has_audio" -> audio.isNotEmpty()
            "has_text" -> text.isNotEmpty()
            "has_video" -> tracks.arr("video").isNotEmpty()
            else -> true
        }) return false
        f["duration"]?.takeIf { it !is JsonNull }?.jsonArray?.takeIf { it.isNotEmpty() }?.let { ranges ->
            val d = duration(s) ?: return false
            if (ranges.none { r -> d >= (r.jsonObject.intOrNull("from") ?: 0) && d <= (r.jsonObject.intOrNull("to") ?: Int.MAX_VALUE) }) return false
        }
        return true
    }

    /** [wanted] with the ids of the [key] items it names by slug (a link names its item by slug). */
    private fun ids(key: String, wanted: List<String>) = wanted + data.arr(key).map { it.jsonObject }.filter { it.str("slug") in wanted }.mapNotNull { it.str("id") }

    private fun duration(s: JsonObject) = s["track_primary_audio"]?.takeIf { it !is JsonNull }?.jsonObject?.int("duration")

    private fun sortBy(items: List<JsonObject>, f: JsonObject): List<JsonObject> {
        val sort = f["sort"]?.takeIf { it !is JsonNull }?.jsonObject ?: return items
        val key: (JsonObject) -> Comparable<*>? = when (sort.str("param")) {
            "popularity" -> { o -> o["views_count"]?.jsonPrimitive?.long }
            "rating" -> { o -> o["rating"]?.takeIf { it !is JsonNull }?.jsonObject?.get("result")?.jsonPrimitive?.double }
            "title" -> { o -> o.str("title") }
            else -> { o -> (o["date"] ?: o["date_added"])?.jsonPrimitive?.long }
        }
        val sorted = items.sortedWith(compareBy(key))
        return if (sort.str("type") == "desc") sorted.reversed() else sorted
    }

    private fun page(items: List<JsonObject>, f: JsonObject): List<JsonObject> {
        val offset = f.intOrNull("offset") ?: 0
        return items.drop(offset).take(f.intOrNull("count") ?: Int.MAX_VALUE)
    }

    private fun items(list: List<JsonObject>) = obj("items" to JsonArray(list))

    private fun preview(stories: List<JsonObject>): JsonObject {
        val edges = data.obj("settings").obj("filter")
        val short = edges.int("duration_edge_short")
        val long = edges.int("duration_edge_long")
        val durations = stories.mapNotNull(::duration)
        val tracks = stories.map { story(it.str("id")!!).obj("_tracks") }
        val genders = stories.flatMap { s -> data.arr("authors").map { it.jsonObject }.filter { it.str("id") in s.strs("author_ids") }.mapNotNull { it.str("voice_gender") }.distinct() }
        return obj(
            "stories_duration_short" to durations.count { it < short },
            "stories_duration_medium" to durations.count { it in short until long },
            "stories_duration_long" to durations.count { it >= long },
            "stories_with_audio" to tracks.count { it.arr("audio").isNotEmpty() },
            "stories_with_video" to tracks.count { it.arr("video").isNotEmpty() },
            "stories_with_text" to tracks.count { it.arr("text").isNotEmpty() },
            "categories" to JsonObject(stories.flatMap { it.strs("category_ids") }.groupingBy { it }.eachCount().mapValues { JsonPrimitive(it.value) }),
            "genders" to JsonObject(genders.groupingBy { it }.eachCount().mapValues { JsonPrimitive(it.value) }),
        )
    }

    private fun search(b: JsonObject, user: User): JsonObject {
        val q = b.str("query")!!.trim().lowercase()
        val hit = { o: JsonObject -> listOf("title", "description", "slug").any { o.str(it)?.lowercase()?.contains(q) == true } }
        fun sub(key: String) = b[key]?.takeIf { it !is JsonNull }?.jsonObject ?: JsonObject(emptyMap())
        return obj(
            "authors" to JsonArray(page(sortBy(authors(user).filter { hit(it) && matches(it, sub("authors"), user, "author") }, sub("authors")), sub("authors"))),
            "categories" to JsonArray(page(sortBy(categories(user).filter { hit(it) && matches(it, sub("categories"), user, "category") }, sub("categories")), sub("categories"))),
            "content_collections" to JsonArray(page(sortBy(collections(user).filter { hit(it) && matches(it, sub("content_collections"), user, "collection") }, sub("content_collections")), sub("content_collections"))),
            "stories" to JsonArray(page(sortBy(stories(user).filter { hit(it) && storyMatches(it, sub("stories"), user) }, sub("stories")), sub("stories"))),
        )
    }

    private fun tracks(story: JsonObject, user: User): JsonObject {
        val t = story.obj("_tracks")
        return obj(
            "tracks_audio" to JsonArray(t.arr("audio").map { JsonObject(it.jsonObject + ("is_listened" to JsonPrimitive(it.jsonObject.str("id") in user.marked("listened")))) }),
            "tracks_video" to t.arr("video"),
            // A premium story's full text is closed to users without an active subscription: they get its preview.
            "tracks_text" to JsonArray(t.arr("text").map { JsonObject(it.jsonObject + ("is_read" to JsonPrimitive(it.jsonObject.str("id") in user.marked("read"))))
                .let { text -> if (story.strs("subscription_levels").isEmpty() || hasPremium(user)) text else JsonObject(text - "text_full") } }),
        )
    }

    private fun audioTrack(id: String) = data.arr("stories").flatMap { it.jsonObject.obj("_tracks").arr("audio") }.map { it.jsonObject }.firstOrNull { it.str("id") == id }

    /** Premium audio (a track with subscription levels) is refused with 403 to users without an active subscription. */
    private fun trackFile(id: String, user: User): JsonObject {
        val track = audioTrack(id) ?: throw Http(404)
        if (track.strs("subscription_levels").isNotEmpty() && !hasPremium(user)) throw Http(403)
        val key = UUID.randomUUID().toString()
        streams[key] = id
        return obj("url" to "http://127.0.0.1:${server.address.port}/hls/$key/index.m3u8")
    }

    private fun disabled(b: JsonObject): JsonObject {
        val known = mapOf(
            "stories" to data.arr("stories").map { it.jsonObject.str("id") },
            "authors" to data.arr("authors").map { it.jsonObject.str("id") },
            "categories" to data.arr("categories").map { it.jsonObject.str("id") },
            "content_collections" to data.arr("collections").map { it.jsonObject.str("id") },
            "tracks_audio" to data.arr("stories").flatMap { it.jsonObject.obj("_tracks").arr("audio").map { t -> t.jsonObject.str("id") } },
            "tracks_text" to data.arr("stories").flatMap { it.jsonObject.obj("_tracks").arr("text").map { t -> t.jsonObject.str("id") } },
            "tracks_video" to data.arr("stories").flatMap { it.jsonObject.obj("_tracks").arr("video").map { t -> t.jsonObject.str("id") } },
        )
        return JsonObject(known.mapValues { (key, ids) ->
            JsonArray(b.strsOrNull(key).orEmpty().filter { it !in ids || it in data.obj("disabled").strs(key) || it in disabledIds }.map(::JsonPrimitive))
        })
    }

    // --- audio: HLS playlists of 10-second silent MP3 segments, made here

    private fun hls(ex: HttpExchange, parts: List<String>) {
        val track = streams[parts.getOrNull(0)]?.let(::audioTrack) ?: return send(ex, 404, "", "text/plain")
        val seconds = track.int("duration")
        val segments = (seconds + 9) / 10
        val name = parts.getOrNull(1).orEmpty()
        if (name == "index.m3u8") {
            val text = buildString {
                append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n")
                for (i in 0 until segments) append("#EXTINF:${minOf(10, seconds - i * 10)}.0,\nseg$i.mp3\n")
                append("#EXT-X-ENDLIST\n")
            }
            return send(ex, 200, text, "application/vnd.apple.mpegurl")
        }
        val index = name.removePrefix("seg").removeSuffix(".mp3").toIntOrNull()?.takeIf { it in 0 until segments }
            ?: return send(ex, 404, "", "text/plain")
        if ("GET hls/seg" in failing) return send(ex, 500, "", "text/plain")
        // MPEG-1 Layer III, 32 kbit/s, 44.1 kHz, mono: 104-byte frames of 1152 samples; zero side info is silence.
        val frames = minOf(10, seconds - index * 10) * 44100 / 1152
        val bytes = ByteArray(frames * 104)
        for (f in 0 until frames) { bytes[f * 104] = 0xFF.toByte(); bytes[f * 104 + 1] = 0xFB.toByte(); bytes[f * 104 + 2] = 0x10; bytes[f * 104 + 3] = 0xC0.toByte() }
        ex.responseHeaders["Content-Type"] = "audio/mpeg"
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    // --- JSON helpers

    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
    private fun JsonObject.bool(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false
    private fun JsonObject.int(key: String) = this[key]!!.jsonPrimitive.int
    private fun JsonObject.intOrNull(key: String) = (this[key] as? JsonPrimitive)?.intOrNull
    private fun JsonObject.obj(key: String) = this[key]!!.jsonObject
    private fun JsonObject.arr(key: String) = (this[key] as? JsonArray) ?: JsonArray(emptyList())
    private fun JsonObject.strs(key: String) = arr(key).map { it.jsonPrimitive.content }
    private fun JsonObject.strsOrNull(key: String) = (this[key] as? JsonArray)?.takeIf { it.isNotEmpty() }?.map { it.jsonPrimitive.content }

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject(pairs.associate { (k, v) ->
        k to when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Number -> JsonPrimitive(v)
            is Boolean -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        }
    })
}

/** Starts the stand-in: `BackendStubKt [port]`; it prints its base URL and runs until stopped. */
fun main(args: Array<String>) {
    val stub = BackendStub(args.firstOrNull()?.toInt() ?: 8080).start()
    println("[backend stub] serving ${stub.baseUrl}")
}
