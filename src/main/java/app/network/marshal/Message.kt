/*
 * Maps the chat's Message fragment between Apollo's ResponseReader and ResponseFieldMarshaller and
 * Kotlin data classes. Reading starts at Message.Mapper.map or Message(reader), which reads the
 * six top-level FIELDS in order and hands the author and payload objects to Author(reader) and
 * Payload(reader); Payload then picks one kind by its __typename. Each nested class keeps its
 * ResponseField array in a companion, and the readers and writers index into that array, so a
 * constructor's parameter order, its field array and its reads must stay aligned. Writing goes the
 * other way through each class's marshaller(). The private helpers at the end build the shared
 * field descriptors.
 */
package app.network.marshal

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import type.CustomType

/**
 * The Message fragment (`fragment Message on Message` in the operations' documents): a message's
 * id, time, author and payload, and its status. The payload kinds read here are those the chat
 * shows: Text, File, Button, the URL, call and quick-button templates, TypingOn and Announcement;
 * the others come with their __typename only.
 */
data class Message(
    val __typename: String,
    val id: String,
    val time: Long,
    val author: Author,
    val payload: Payload,
    val status: String?,
) {
    /**
     * Writes each property under the FIELDS descriptor of the same index that invoke reads it
     * from; author and payload are handed to their own marshaller().
     */
    fun marshaller() = ResponseFieldMarshaller { writer ->
        writer.writeString(FIELDS[0], __typename)
        writer.writeString(FIELDS[1], id)
        // FIELDS[2] is built with forCustomType, so the cast holds; the Long time goes out as the
        // CustomType.LONG scalar.
        writer.writeCustom(FIELDS[2] as ResponseField.CustomTypeField, time)
        writer.writeObject(FIELDS[3], author.marshaller())
        writer.writeObject(FIELDS[4], payload.marshaller())
        // status goes out as a string under the enum descriptor of FIELDS[5], which is declared
        // optional, so a null status is allowed.
        writer.writeString(FIELDS[5], status)
    }

    /**
     * The message's author: appId and metadata may be missing, while __typename and userId may
     * not, and the reader enforces that with !!.
     */
    data class Author(val __typename: String, val appId: String?, val userId: String, val metadata: Metadata?) {
        fun marshaller() = ResponseFieldMarshaller { writer ->
            writer.writeString(FIELDS[0], __typename)
            writer.writeString(FIELDS[1], appId)
            writer.writeString(FIELDS[2], userId)
            // With no metadata, null is passed in place of the object's marshaller.
            writer.writeObject(FIELDS[3], metadata?.marshaller())
        }

        companion object {
            /**
             * The optional flag, the fourth argument, follows the constructor's nullability: true
             * for appId and metadata, false for __typename and userId.
             */
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("appId", "appId", null, true, null),
                ResponseField.forString("userId", "userId", null, false, null),
                ResponseField.forObject("metadata", "metadata", null, true, null),
            )

            /**
             * Reads in constructor order; a missing __typename or userId throws
             * NullPointerException at the !!, and metadata stays null when the response has no
             * metadata object.
             */
            operator fun invoke(reader: ResponseReader) = Author(
                reader.readString(FIELDS[0])!!,
                reader.readString(FIELDS[1]),
                reader.readString(FIELDS[2])!!,
                reader.readObject(FIELDS[3]) { Metadata(it) },
            )
        }
    }

    /**
     * The author's profile as it comes with the message; every field except __typename may be
     * null.
     */
    data class Metadata(
        val __typename: String,
        val instanceId: String?,
        val appId: String?,
        val userId: String?,
        val firstName: String?,
        val lastName: String?,
        val profilePictureUrl: String?,
    ) {
        /**
         * The values are listed in the same order as FIELDS, so index i of one names index i of
         * the other; reordering either list without the other would write values under the wrong
         * names.
         */
        fun marshaller() = ResponseFieldMarshaller { writer ->
            listOf(__typename, instanceId, appId, userId, firstName, lastName, profilePictureUrl)
                .forEachIndexed { i, value -> writer.writeString(FIELDS[i], value) }
        }

        companion object {
            /**
             * Seven string descriptors built from their names, each optional except __typename;
             * for example "firstName" becomes forString("firstName", "firstName", null, true,
             * null).
             */
            val FIELDS = arrayOf("__typename", "instanceId", "appId", "userId", "firstName", "lastName", "profilePictureUrl")
                .map { ResponseField.forString(it, it, null, it != "__typename", null) }.toTypedArray()

            /**
             * Reads FIELDS[0] to FIELDS[6] into the constructor parameters in order; only a
             * missing __typename throws.
             */
            operator fun invoke(reader: ResponseReader) = Metadata(
                reader.readString(FIELDS[0])!!, reader.readString(FIELDS[1]), reader.readString(FIELDS[2]),
                reader.readString(FIELDS[3]), reader.readString(FIELDS[4]), reader.readString(FIELDS[5]),
                reader.readString(FIELDS[6]),
            )
        }
    }

    /**
     * The size sent with a File payload; width and height are required Ints.
     */
    data class Dimensions(val __typename: String, val width: Int, val height: Int) {
        fun marshaller() = VoteMarshaller(this)

        companion object {
            val FIELDS = arrayOf(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forInt("width", "width", null, false, null),
                ResponseField.forInt("height", "height", null, false, null),
            )

            // A missing width or height throws at the !! instead of turning into 0.
            operator fun invoke(reader: ResponseReader) =
                Dimensions(reader.readString(FIELDS[0])!!, reader.readInt(FIELDS[1])!!, reader.readInt(FIELDS[2])!!)
        }
    }

    /**
     * The payload kinds that Payload(reader) fills. Each keeps its fields array with __typename
     * first, while the typename parameter comes last and defaults to the kind's name, so
     * Payload(reader) builds them without passing it.
     */
    data class AsText(val value: String, val typename: String = "Text") {
        fun marshaller() = CategoryMarshaller(this)
        /**
         * Payload(reader) reads value with string("value"), a descriptor equal to fields[1] here.
         */
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("value")) }
    }
    /**
     * fileId and fileType are required; url and dimensions may be null.
     */
    data class AsFile(val fileId: String, val url: String?, val fileType: String, val dimensions: Dimensions?, val typename: String = "File") {
        fun marshaller() = ArticleMarshaller(this)
        companion object {
            // fileType is the response name given to the schema field type, an enum read as its
            // string name; dimensions is an optional object read with Dimensions(reader).
            val fields = arrayOf(
                TYPENAME_FIELD, stringField("fileId"), stringField("url", true),
                ResponseField.forEnum("fileType", "type", null, false, null), ResponseField.forObject("dimensions", "dimensions", null, true, null),
            )
        }
    }
    data class AsButton(val buttonId: String, val typename: String = "Button") {
        fun marshaller() = LinkMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("buttonId")) }
    }
    /**
     * A message with one captioned button carrying a url; message, caption and url are all
     * required.
     */
    data class AsUrlButtonTemplate(val message: String, val caption: String, val url: String, val typename: String = "UrlButtonTemplate") {
        fun marshaller() = CommentItemMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("message"), stringField("caption"), stringField("url")) }
    }
    /**
     * Same shape as the URL template, with a required phoneNumber in place of the url.
     */
    data class AsCallButtonTemplate(val message: String, val caption: String, val phoneNumber: String, val typename: String = "CallButtonTemplate") {
        fun marshaller() = RatingMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("message"), stringField("caption"), stringField("phoneNumber")) }
    }
    /** A quick button (the generated `Button2` of QuickButtonsTemplate.buttons). */
    data class QuickButton(val caption: String, val buttonId: String, val typename: String = "QuickButton") {
        fun marshaller() = FragmentMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("caption"), stringField("buttonId")) }
        /**
         * Reads fields[1] and fields[2] into caption and buttonId and fields[0] into typename,
         * matching the constructor order (caption, buttonId, typename) rather than the order of
         * fields.
         */
        object ButtonParser {
            fun parse(reader: ResponseReader) =
                QuickButton(reader.readString(fields[1])!!, reader.readString(fields[2])!!, reader.readString(fields[0])!!)
        }
    }
    /**
     * buttons is a required list of QuickButton; Payload(reader) reads each element as an object
     * with caption and buttonId.
     */
    data class AsQuickButtonsTemplate(val message: String, val buttons: List<QuickButton>, val typename: String = "QuickButtonsTemplate") {
        fun marshaller() = GalleryMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("message"), listField("buttons")) }
    }
    /**
     * placeholder is the only optional field, read with stringField("placeholder", true).
     */
    data class AsTypingOn(val placeholder: String?, val typename: String = "TypingOn") {
        fun marshaller() = StatMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("placeholder", true)) }
    }
    data class AsAnnouncement(val text: String, val visibility: String, val typename: String = "Announcement") {
        fun marshaller() = ReviewMarshaller(this)
        companion object {
            // visibility is an enum kept as its string name; text and visibility are both
            // required.
            val fields = arrayOf(TYPENAME_FIELD, stringField("text"), ResponseField.forEnum("visibility", "visibility", null, false, null))
        }
    }

    /** The payload: its type name, and the fields of the kind it is. */
    data class Payload(
        val __typename: String,
        val asText: AsText? = null,
        val asFile: AsFile? = null,
        val asButton: AsButton? = null,
        val asUrlButtonTemplate: AsUrlButtonTemplate? = null,
        val asCallButtonTemplate: AsCallButtonTemplate? = null,
        val asQuickButtonsTemplate: AsQuickButtonsTemplate? = null,
        val asTypingOn: AsTypingOn? = null,
        val asAnnouncement: AsAnnouncement? = null,
        val asPersistentButtonsTemplate: AsPersistentButtonsTemplate? = null,
        val asImageTemplate: AsImageTemplate? = null,
        val asCarouselTemplate: AsCarouselTemplate? = null,
        val asLocationTemplate: AsLocationTemplate? = null,
        val asLocation: AsLocation? = null,
        val asVideoTemplate: AsVideoTemplate? = null,
        val asAudioTemplate: AsAudioTemplate? = null,
    ) {
        fun marshaller() = LoanDetailsMarshaller(this)

        companion object {
            // The one field Payload reads before it knows the kind; FIELDS holds only this
            // descriptor, and every other descriptor is chosen once __typename is known.
            private val TYPENAME = ResponseField.forString("__typename", "__typename", null, false, null)
            val FIELDS = arrayOf(TYPENAME)
            // Builds a new string descriptor on each call; optional defaults to false, so
            // string("url", true) is the nullable url of File.
            private fun string(name: String, optional: Boolean = false) = ResponseField.forString(name, name, null, optional, null)
            private val DIMENSIONS = ResponseField.forObject("dimensions", "dimensions", null, true, null)
            // Declared non-null, yet the QuickButtonsTemplate branch still throws at !! if the
            // server sends a null list or a null element.
            private val BUTTONS = ResponseField.forList("buttons", "buttons", null, false, null)

            // Reads __typename first, then only the fields of that one kind, and sets only the
            // matching as-property; every other as-property keeps its null default. For example,
            // __typename "Button" with buttonId "b1" yields Payload("Button", asButton =
            // AsButton("b1")).
            operator fun invoke(reader: ResponseReader): Payload {
                // A missing __typename throws here, before any kind is chosen.
                val typename = reader.readString(TYPENAME)!!
                // Matching is exact and case-sensitive; a name such as "Location" takes the else
                // branch.
                return when (typename) {
                    "Text" -> Payload(typename, asText = AsText(reader.readString(string("value"))!!))
                    "File" -> Payload(typename, asFile = AsFile(
                        reader.readString(string("fileId"))!!, reader.readString(string("url", true)),
                        reader.readString(ResponseField.forEnum("fileType", "type", null, false, null))!!,
                        reader.readObject(DIMENSIONS) { Dimensions(it) },
                    ))
                    "Button" -> Payload(typename, asButton = AsButton(reader.readString(string("buttonId"))!!))
                    "UrlButtonTemplate" -> Payload(typename, asUrlButtonTemplate = AsUrlButtonTemplate(
                        reader.readString(string("message"))!!, reader.readString(string("caption"))!!, reader.readString(string("url"))!!,
                    ))
                    "CallButtonTemplate" -> Payload(typename, asCallButtonTemplate = AsCallButtonTemplate(
                        reader.readString(string("message"))!!, reader.readString(string("caption"))!!, reader.readString(string("phoneNumber"))!!,
                    ))
                    "QuickButtonsTemplate" -> Payload(typename, asQuickButtonsTemplate = AsQuickButtonsTemplate(
                        reader.readString(string("message"))!!,
                        reader.readList(BUTTONS) { item ->
                            item.readObject { QuickButton(it.readString(string("caption"))!!, it.readString(string("buttonId"))!!) }
                        }!!.map { it!! },
                    ))
                    "TypingOn" -> Payload(typename, asTypingOn = AsTypingOn(reader.readString(string("placeholder", true))))
                    "Announcement" -> Payload(typename, asAnnouncement = AsAnnouncement(
                        reader.readString(string("text"))!!, reader.readString(ResponseField.forEnum("visibility", "visibility", null, false, null))!!,
                    ))
                    else -> Payload(typename)
                }
            }
        }
    }

    /*
     * The other payload kinds of the fragment (PersistentButtonsTemplate, ImageTemplate,
     * CarouselTemplate, LocationTemplate, Location, VideoTemplate, AudioTemplate) and their action
     * buttons, one set of classes per selection set as Apollo generates them; the writers are the
     * marshallers of this package.
     */
    data class AsActionButtonDefault(val typename: String = "ActionButtonDefault", val caption: String, val buttonId: String) {
        fun marshaller() = SectionItemMarshaller(this)
        /**
         * Three strings, in the order readActionButton passes them to the constructor: __typename,
         * caption, then buttonId.
         */
        companion object { val fields = actionButtonFields("buttonId") }
    }
    data class AsActionButtonUrl(val typename: String = "ActionButtonUrl", val caption: String, val url: String) {
        fun marshaller() = BadgeMarshaller(this)
        companion object { val fields = actionButtonFields("url") }
    }
    data class AsActionButtonCall(val typename: String = "ActionButtonCall", val caption: String, val phoneNumber: String) {
        fun marshaller() = AuthorMarshaller(this)
        companion object { val fields = actionButtonFields("phoneNumber") }
    }
    /**
     * One button of the persistent-buttons template: its __typename plus one slot per
     * action-button kind, each filled from the inline fragment of that kind.
     */
    data class Button1(
        val typename: String,
        val asActionButtonDefault: AsActionButtonDefault?,
        val asActionButtonUrl: AsActionButtonUrl?,
        val asActionButtonCall: AsActionButtonCall?,
    ) {
        fun marshaller() = ProfileMarshaller(this)
        /**
         * Four descriptors from actionButtonFragments: __typename at index 0, then the Default,
         * Url and Call fragments at 1 to 3, which Button1Parser reads in that order.
         */
        companion object { val fields = actionButtonFragments() }
        object Button1Parser {
            /**
             * A slot is null when readFragment gives null for its fragment, so the slots that do
             * not match the button's kind can stay null.
             */
            fun parse(reader: ResponseReader) = Button1(
                reader.readString(fields[0])!!,
                reader.readActionButton(fields[1], AsActionButtonDefault.fields, ::AsActionButtonDefault),
                reader.readActionButton(fields[2], AsActionButtonUrl.fields, ::AsActionButtonUrl),
                reader.readActionButton(fields[3], AsActionButtonCall.fields, ::AsActionButtonCall),
            )
        }
    }
    /**
     * message and buttons are required; buttons holds Button1 values.
     */
    data class AsPersistentButtonsTemplate(val typename: String = "PersistentButtonsTemplate", val message: String, val buttons: List<Button1>) {
        fun marshaller() = ImageMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("message"), listField("buttons")) }
    }

    /**
     * Same shape as the Default, Url and Call classes above, kept separate for the image
     * template's buttons, Button22.
     */
    data class AsActionButtonDefault1(val typename: String = "ActionButtonDefault", val caption: String, val buttonId: String) {
        fun marshaller() = ReviewItemMarshaller(this)
        companion object { val fields = actionButtonFields("buttonId") }
    }
    data class AsActionButtonUrl1(val typename: String = "ActionButtonUrl", val caption: String, val url: String) {
        fun marshaller() = ReplyMarshaller(this)
        companion object { val fields = actionButtonFields("url") }
    }
    data class AsActionButtonCall1(val typename: String = "ActionButtonCall", val caption: String, val phoneNumber: String) {
        fun marshaller() = ImageListMarshaller(this)
        companion object { val fields = actionButtonFields("phoneNumber") }
    }
    data class Button22(
        val typename: String,
        val asActionButtonDefault1: AsActionButtonDefault1?,
        val asActionButtonUrl1: AsActionButtonUrl1?,
        val asActionButtonCall1: AsActionButtonCall1?,
    ) {
        fun marshaller() = ThreadMarshaller(this)
        companion object { val fields = actionButtonFragments() }
        /**
         * Builds a Button22 with the same fragment order as Button1Parser, using the classes
         * numbered 1.
         */
        object Button2Parser {
            fun parse(reader: ResponseReader) = Button22(
                reader.readString(fields[0])!!,
                reader.readActionButton(fields[1], AsActionButtonDefault1.fields, ::AsActionButtonDefault1),
                reader.readActionButton(fields[2], AsActionButtonUrl1.fields, ::AsActionButtonUrl1),
                reader.readActionButton(fields[3], AsActionButtonCall1.fields, ::AsActionButtonCall1),
            )
        }
    }
    /**
     * typename comes first here, unlike Dimensions, and defaults to "Dimensions"; width and height
     * are required.
     */
    data class Dimensions1(val typename: String = "Dimensions", val width: Int, val height: Int) {
        fun marshaller() = PriceMarshaller(this)
        companion object {
            val fields = arrayOf(TYPENAME_FIELD, ResponseField.forInt("width", "width", null, false, null), ResponseField.forInt("height", "height", null, false, null))
        }
    }
    /**
     * url is required, dimensions optional, and buttons a required list of Button22.
     */
    data class AsImageTemplate(val typename: String = "ImageTemplate", val url: String, val dimensions: Dimensions1?, val buttons: List<Button22>) {
        fun marshaller() = TopicMarshaller(this)
        companion object {
            val fields = arrayOf(TYPENAME_FIELD, stringField("url"), ResponseField.forObject("dimensions", "dimensions", null, true, null), listField("buttons"))
        }
    }

    data class AsActionButtonDefault2(val typename: String = "ActionButtonDefault", val caption: String, val buttonId: String) {
        fun marshaller() = MediaMarshaller(this)
        companion object { val fields = actionButtonFields("buttonId") }
    }
    /**
     * This class names its typename __typename and its array FIELDS, so Button3Parser refers to
     * AsActionButtonUrl2.FIELDS; the array is the same three strings as in the other Url classes.
     */
    data class AsActionButtonUrl2(val __typename: String = "ActionButtonUrl", val caption: String, val url: String) {
        fun marshaller() = OfferMarshaller(this)
        companion object { val FIELDS = actionButtonFields("url") }
    }
    data class AsActionButtonCall2(val typename: String = "ActionButtonCall", val caption: String, val phoneNumber: String) {
        fun marshaller() = TagMarshaller(this)
        companion object { val fields = actionButtonFields("phoneNumber") }
    }
    data class Button3(
        val typename: String,
        val asActionButtonDefault2: AsActionButtonDefault2?,
        val asActionButtonUrl2: AsActionButtonUrl2?,
        val asActionButtonCall2: AsActionButtonCall2?,
    ) {
        fun marshaller() = PhotoMarshaller(this)
        companion object { val fields = actionButtonFragments() }
        object Button3Parser {
            fun parse(reader: ResponseReader) = Button3(
                reader.readString(fields[0])!!,
                reader.readActionButton(fields[1], AsActionButtonDefault2.fields, ::AsActionButtonDefault2),
                reader.readActionButton(fields[2], AsActionButtonUrl2.FIELDS, ::AsActionButtonUrl2),
                reader.readActionButton(fields[3], AsActionButtonCall2.fields, ::AsActionButtonCall2),
            )
        }
    }
    /**
     * A carousel card: title is required, subtitle and imageUrl may be null, and buttons holds
     * Button3 values.
     */
    data class Element(val typename: String = "CarouselElement", val title: String, val subtitle: String?, val imageUrl: String?, val buttons: List<Button3>) {
        fun marshaller() = ThreadItemMarshaller(this)
        companion object {
            val fields = arrayOf(TYPENAME_FIELD, stringField("title"), stringField("subtitle", true), stringField("imageUrl", true), listField("buttons"))
        }
        object ElementParser {
            /**
             * Reads title, subtitle and imageUrl by index, then each button through Button3Parser;
             * a null list or a null element throws at the !!.
             */
            fun parse(reader: ResponseReader) = Element(
                reader.readString(fields[0])!!, reader.readString(fields[1])!!, reader.readString(fields[2]), reader.readString(fields[3]),
                reader.readList(fields[4]) { item -> item.readObject { Button3.Button3Parser.parse(it) } }!!.map { it!! },
            )
        }
    }
    /**
     * ratio is an enum kept as its string name; elements is a required list of Element.
     */
    data class AsCarouselTemplate(val typename: String = "CarouselTemplate", val ratio: String, val elements: List<Element>) {
        fun marshaller() = ListingMarshaller(this)
        companion object {
            val fields = arrayOf(TYPENAME_FIELD, ResponseField.forEnum("ratio", "ratio", null, false, null), listField("elements"))
        }
    }

    /**
     * Only a required message; like AsLocation, it spells its names __typename and FIELDS.
     */
    data class AsLocationTemplate(val __typename: String = "LocationTemplate", val message: String) {
        fun marshaller() = ScheduleMarshaller(this)
        companion object { val FIELDS = arrayOf(TYPENAME_FIELD, stringField("message")) }
    }
    /**
     * latitude and longitude are required Doubles, described with forDouble.
     */
    data class AsLocation(val __typename: String = "Location", val latitude: Double, val longitude: Double) {
        fun marshaller() = PaymentMarshaller(this)
        companion object {
            val FIELDS = arrayOf(
                TYPENAME_FIELD, ResponseField.forDouble("latitude", "latitude", null, false, null),
                ResponseField.forDouble("longitude", "longitude", null, false, null),
            )
        }
    }

    data class AsActionButtonDefault3(val typename: String = "ActionButtonDefault", val caption: String, val buttonId: String) {
        fun marshaller() = StatItemMarshaller(this)
        companion object { val fields = actionButtonFields("buttonId") }
    }
    /**
     * Also spelled __typename and FIELDS, so Button4Parser reads AsActionButtonUrl3.FIELDS.
     */
    data class AsActionButtonUrl3(val __typename: String = "ActionButtonUrl", val caption: String, val url: String) {
        fun marshaller() = ProfileMarshaller2(this)
        companion object { val FIELDS = actionButtonFields("url") }
    }
    data class AsActionButtonCall3(val typename: String = "ActionButtonCall", val caption: String, val phoneNumber: String) {
        fun marshaller() = SourceMarshaller(this)
        companion object { val fields = actionButtonFields("phoneNumber") }
    }
    /**
     * Button4Parser reads it like Button3Parser, with the classes numbered 3.
     */
    data class Button4(
        val typename: String,
        val asActionButtonDefault3: AsActionButtonDefault3?,
        val asActionButtonUrl3: AsActionButtonUrl3?,
        val asActionButtonCall3: AsActionButtonCall3?,
    ) {
        fun marshaller() = SectionMarshaller(this)
        companion object { val fields = actionButtonFragments() }
        object Button4Parser {
            fun parse(reader: ResponseReader) = Button4(
                reader.readString(fields[0])!!,
                reader.readActionButton(fields[1], AsActionButtonDefault3.fields, ::AsActionButtonDefault3),
                reader.readActionButton(fields[2], AsActionButtonUrl3.FIELDS, ::AsActionButtonUrl3),
                reader.readActionButton(fields[3], AsActionButtonCall3.fields, ::AsActionButtonCall3),
            )
        }
    }
    /**
     * A required url and a required list of Button4.
     */
    data class AsVideoTemplate(val typename: String = "VideoTemplate", val url: String, val buttons: List<Button4>) {
        fun marshaller() = GroupMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("url"), listField("buttons")) }
    }
    data class AsAudioTemplate(val typename: String = "AudioTemplate", val url: String) {
        fun marshaller() = CommentMarshaller(this)
        companion object { val fields = arrayOf(TYPENAME_FIELD, stringField("url")) }
    }

    /**
     * Entry point for callers holding a reader positioned at a Message object; it only delegates
     * to the companion invoke.
     */
    object Mapper {
        fun map(reader: ResponseReader) = Message(reader)
    }

    companion object {
        /**
         * Index order here is the order invoke reads and marshaller writes; time is the
         * CustomType.LONG scalar and status is the only optional field.
         */
        val FIELDS = arrayOf(
            ResponseField.forString("__typename", "__typename", null, false, null),
            ResponseField.forString("id", "id", null, false, null),
            ResponseField.forCustomType("time", "time", null, false, CustomType.LONG, null),
            ResponseField.forObject("author", "author", null, false, null),
            ResponseField.forObject("payload", "payload", null, false, null),
            ResponseField.forEnum("status", "status", null, true, null),
        )

        /**
         * time is whatever readCustomType returns, turned into text and parsed, so a Long or a
         * numeric string such as "1024" gives 1024L and a non-numeric value throws
         * NumberFormatException; a null author or payload throws at the !!.
         */
        operator fun invoke(reader: ResponseReader) = Message(
            reader.readString(FIELDS[0])!!,
            reader.readString(FIELDS[1])!!,
            reader.readCustomType<Any>(FIELDS[2] as ResponseField.CustomTypeField)!!.toString().toLong(),
            reader.readObject(FIELDS[3]) { Author(it) }!!,
            reader.readObject(FIELDS[4]) { Payload(it) }!!,
            reader.readString(FIELDS[5]),
        )
    }
}

/**
 * The required __typename descriptor, shared by the fields arrays of the nested classes.
 */
private val TYPENAME_FIELD = ResponseField.forString("__typename", "__typename", null, false, null)
/**
 * optional defaults to false, so stringField("url", true) is nullable while stringField("url") is
 * required.
 */
private fun stringField(name: String, optional: Boolean = false) = ResponseField.forString(name, name, null, optional, null)
/**
 * Every list built here is declared non-null.
 */
private fun listField(name: String) = ResponseField.forList(name, name, null, false, null)
/**
 * For example, actionButtonFields("url") gives __typename, caption and url, the order
 * readActionButton reads them in.
 */
private fun actionButtonFields(last: String) = arrayOf(TYPENAME_FIELD, stringField("caption"), stringField(last))

/** An action button's __typename, then one inline fragment per kind (`... on ActionButtonDefault` and so on). */
private fun actionButtonFragments() = arrayOf(TYPENAME_FIELD) + listOf("ActionButtonDefault", "ActionButtonUrl", "ActionButtonCall").map {
    // Each descriptor carries one type condition naming one kind, and Button1Parser to
    // Button4Parser pass them to readActionButton by index.
    ResponseField.forFragment("__typename", "__typename", listOf(ResponseField.Condition.typeCondition(arrayOf(it))))
}

/** Reads one inline fragment of an action button: __typename, caption and its third string. */
private fun <T : Any> ResponseReader.readActionButton(field: ResponseField, fields: Array<ResponseField>, make: (String, String, String) -> T): T? =
    readFragment(field) { make(it.readString(fields[0])!!, it.readString(fields[1])!!, it.readString(fields[2])!!) }
