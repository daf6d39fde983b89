/*
 * List-writer lambda that writes each ClientConfigStore.Error, in order, as an object through its
 * own marshaller; a null list writes no items.
 */
package unnamed

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter

val errorsListWriter = listWriter@ { value: List<ClientConfigStore.Error>?, listItemWriter: ListItemWriter ->
                            if (value != null) {
                                for (item0 in value) {
                                    listItemWriter.writeObject(item0.marshaller())
                                }
                            }
                        }
