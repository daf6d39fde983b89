package app.network.marshal

import q2.n_2
import q2.p

class LoanDetailsMarshaller(val `source`: Message.Payload) : n_2 {
  override fun a(writer: p) {
    // The typename goes first, then every as* variant in turn; variants whose view is null hand a
    // null marshaller to f, so the call count never changes.
    writer.i(Message.Payload.FIELDS[0], `source`.__typename)
    writer.f(`source`.asText?.__marshaller())
    writer.f(`source`.asFile?.__marshaller())
    writer.f(`source`.asButton?.__marshaller())
    writer.f(`source`.asUrlButtonTemplate?.__marshaller())
    writer.f(`source`.asCallButtonTemplate?.__marshaller())
    writer.f(`source`.asQuickButtonsTemplate?.__marshaller())
    writer.f(`source`.asPersistentButtonsTemplate?.__marshaller())
    writer.f(`source`.asImageTemplate?.__marshaller())
    writer.f(`source`.asCarouselTemplate?.__marshaller())
    writer.f(`source`.asTypingOn?.__marshaller())
    writer.f(`source`.asLocationTemplate?.__marshaller())
    writer.f(`source`.asLocation?.__marshaller())
    writer.f(`source`.asVideoTemplate?.__marshaller())
    writer.f(`source`.asAudioTemplate?.__marshaller())
    writer.f(`source`.asAnnouncement?.__marshaller())
  }
}
