package app.di6

import mapping.Bookmarks
import app.converter.ChapterStore
import chat.sections.HistoryStore
import chat.sections.MessageSectionBuilder
import org.koin.core.module.Module
import org.koin.dsl.module

val repositoryModule: Module = module {
    // Bound only as HistoryStore, so asking for MessageSectionBuilder directly will not resolve.
    factory<HistoryStore> { MessageSectionBuilder(get()) }

    factory { ChapterStore() }

    factory<Bookmarks> { mapping.GraphqlDataMapper(get()) }
}
