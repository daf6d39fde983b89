/*
 * Writes a Message.Payload into an Apollo ResponseWriter as a union: the typename string at
 * FIELDS[0], then one writeFragment call for each of fifteen as* views, each non-null view
 * serializing itself through its own marshaller.
 */
package app.network.marshal

import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseWriter

class LoanDetailsMarshaller(val `source`: Message.Payload) : ResponseFieldMarshaller {
  override fun marshal(writer: ResponseWriter) {
    // The typename goes first, then every as* variant in turn; variants whose view is null hand a
    // null marshaller to writeFragment, so the call count never changes.
    writer.writeString(Message.Payload.FIELDS[0], `source`.__typename)
    // Each view's fields come only from its own marshaller; a view left out of this list would
    // never reach the writer, so a new payload variant needs its own call here.
    writer.writeFragment(`source`.asText?.marshaller())
    writer.writeFragment(`source`.asFile?.marshaller())
    writer.writeFragment(`source`.asButton?.marshaller())
    writer.writeFragment(`source`.asUrlButtonTemplate?.marshaller())
    writer.writeFragment(`source`.asCallButtonTemplate?.marshaller())
    writer.writeFragment(`source`.asQuickButtonsTemplate?.marshaller())
    writer.writeFragment(`source`.asPersistentButtonsTemplate?.marshaller())
    writer.writeFragment(`source`.asImageTemplate?.marshaller())
    writer.writeFragment(`source`.asCarouselTemplate?.marshaller())
    writer.writeFragment(`source`.asTypingOn?.marshaller())
    writer.writeFragment(`source`.asLocationTemplate?.marshaller())
    writer.writeFragment(`source`.asLocation?.marshaller())
    writer.writeFragment(`source`.asVideoTemplate?.marshaller())
    writer.writeFragment(`source`.asAudioTemplate?.marshaller())
    writer.writeFragment(`source`.asAnnouncement?.marshaller())
  }
}
