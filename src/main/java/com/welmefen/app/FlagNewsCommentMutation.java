/*
 * Sends a GraphQL mutation that inserts one row into flagged_news_comments, pairing a news comment
 * id with a flag type, and reads back the row's __typename and affected_rows count. An instance is
 * made directly or through Builder; the constructor wraps the two values in Variables, which
 * supplies both the variable map and the marshaller used when composeRequestBody writes the
 * request. On the way back, parse passes the bytes to the shared Apollo parser, which takes
 * Data.Mapper from responseFieldMapper, and that mapper hands the nested object to
 * Insert_flagged_news_comments.Mapper. The value objects it yields never change after
 * construction, remember their toString and hashCode once computed, and can write themselves back
 * out through their $responseFields descriptors.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;

public final class FlagNewsCommentMutation implements Mutation<FlagNewsCommentMutation.Data, FlagNewsCommentMutation.Data, FlagNewsCommentMutation.Variables> {
    /**
     * Handed out by operationId(); composeRequestBody uses it as the query identifier when
     * autoPersistQueries is true.
     */
    public static final String OPERATION_ID = "7b5561c5fe47d17f655a610347d2189540620c0bc42d2bd5e4831a953d1f75df";

    /**
     * The variable is named $newsCommentID but is bound to the column flagged_news_comment_id, so
     * renaming either side means editing the query text, Variables and the arguments map in Data
     * together.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation FlagNewsComment($newsCommentID: uuid!, $flagType: flag!) {\n"
                    + "  insert_flagged_news_comments(objects: [{flag_type: $flagType, flagged_news_comment_id: $newsCommentID}]) {\n"
                    + "    __typename\n"
                    + "    affected_rows\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * Shared by every instance through name(); the returned string is the operation name written
     * in QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "FlagNewsComment";
        }
    };

    /**
     * Assigned once in the constructor and never replaced.
     */
    private final FlagNewsCommentMutation.Variables variables;

    /**
     * Throws on a null argument before Variables is built, so the request never carries a missing
     * required variable from this path.
     */
    public FlagNewsCommentMutation(@NotNull Object newsCommentID, @NotNull Object flagType) {
        Utils.checkNotNull(newsCommentID, "newsCommentID == null");
        Utils.checkNotNull(flagType, "flagType == null");
        variables = new FlagNewsCommentMutation.Variables(newsCommentID, flagType);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public FlagNewsCommentMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<FlagNewsCommentMutation.Data> responseFieldMapper() {
        // The mapper keeps no per-response state, so a fresh one per call behaves the same as a
        // shared one.
        return new FlagNewsCommentMutation.Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<FlagNewsCommentMutation.Data> parse(BufferedSource source,
                                                        ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The other three parse overloads all funnel into this one, where the shared parser reads
        // the reply and builds Data with responseFieldMapper().
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<FlagNewsCommentMutation.Data> parse(ByteString byteString,
                                                        ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the ByteString in an okio Buffer so parsing is done once, by the BufferedSource
        // overload.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<FlagNewsCommentMutation.Data> parse(BufferedSource source) throws IOException {
        // Falls back to ScalarTypeAdapters.DEFAULT when the caller supplies no adapters.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<FlagNewsCommentMutation.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Fixed to no persisted-query id and full query text in the body.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }

    @Override
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
                                         ScalarTypeAdapters scalarTypeAdapters) {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
                scalarTypeAdapters);
    }

    @Override
    public String operationId() {
        return OPERATION_ID;
    }

    @Override
    public Data wrapData(Data data) {
        // Parsed and wrapped results share the Data type, so the value is returned as is.
        return data;
    }

    public static final class Variables extends Operation.Variables {
        /**
         * Insertion order makes valueMap() list newsCommentID first and flagType second; the map
         * is transient, so Java serialization keeps only the two final fields.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final Object newsCommentID;

        private final Object flagType;

        /**
         * Package-private; only the outer constructor creates it, after both values have passed
         * the null checks.
         */
        Variables(@NotNull Object newsCommentID, @NotNull Object flagType) {
            this.newsCommentID = newsCommentID;
            this.flagType = flagType;
            this.valueMap.put("newsCommentID", newsCommentID);
            this.valueMap.put("flagType", flagType);
        }

        public Object newsCommentID() {
            return newsCommentID;
        }

        public Object flagType() {
            return flagType;
        }

        @Override
        public Map<String, Object> valueMap() {
            // A read-only view, so the variables cannot be changed through the returned map.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // The keys written here must match the $newsCommentID and $flagType names in
                    // QUERY_DOCUMENT, or the server receives variables the query does not declare.
                    writer.writeCustom("newsCommentID", CustomType.UUID, newsCommentID);
                    writer.writeCustom("flagType", CustomType.FLAG, flagType);
                }
            };
        }
    }

    /**
     * The setters store whatever they get, null included; a value left unset is caught only when
     * build() runs its null checks.
     */
    public static final class Builder {
        private Object newsCommentID;

        private Object flagType;

        Builder() {
        }

        public Builder newsCommentID(@NotNull Object newsCommentID) {
            this.newsCommentID = newsCommentID;
            return this;
        }

        public Builder flagType(@NotNull Object flagType) {
            this.flagType = flagType;
            return this;
        }

        /**
         * Repeats the constructor's checks so the error names the missing builder value, then
         * delegates to the constructor.
         */
        public FlagNewsCommentMutation build() {
            Utils.checkNotNull(newsCommentID, "newsCommentID == null");
            Utils.checkNotNull(flagType, "flagType == null");
            return new FlagNewsCommentMutation(newsCommentID, flagType);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The single entry describes the top-level insert field; its arguments map keeps the
         * objects argument as text with variable references, and true marks the field optional so
         * null is a valid reply.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("insert_flagged_news_comments", "insert_flagged_news_comments", new UnmodifiableMapBuilder(1).put("objects", "[{flag_type={kind=Variable, variableName=flagType}, flagged_news_comment_id={kind=Variable, variableName=newsCommentID}}]").build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * Null when the reply holds no object for this field; the methods below guard for that.
         */
        final Insert_flagged_news_comments insert_flagged_news_comments;

        /**
         * Cached on first toString() call; volatile publishes it to other threads, and concurrent
         * first calls just build the same string twice.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        /**
         * Tracks whether $hashCode is filled, because a real hash of 0 cannot be told apart from
         * the default field value.
         */
        private volatile boolean $hashCodeMemoized;

        public Data(Insert_flagged_news_comments insert_flagged_news_comments) {
            this.insert_flagged_news_comments = insert_flagged_news_comments;
        }

        public Insert_flagged_news_comments insert_flagged_news_comments() {
            return this.insert_flagged_news_comments;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // Writes a null field when there is no child object, instead of calling
                    // marshaller() on null.
                    writer.writeObject($responseFields[0], insert_flagged_news_comments != null ? insert_flagged_news_comments.marshaller() : null);
                }
            };
        }

        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "insert_flagged_news_comments=" + insert_flagged_news_comments
                        + "}";
            }
            return $toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Two Data values are equal when both children are null or the children are equal.
                return ((this.insert_flagged_news_comments == null) ? (that.insert_flagged_news_comments == null) : this.insert_flagged_news_comments.equals(that.insert_flagged_news_comments));
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                // With a null child the result is 1 * 1000003 ^ 0, which is 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (insert_flagged_news_comments == null) ? 0 : insert_flagged_news_comments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Kept in a field so one nested mapper serves every map() call.
             */
            final Insert_flagged_news_comments.Mapper insert_flagged_news_commentsFieldMapper = new Insert_flagged_news_comments.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // A null JSON value for the field skips the ObjectReader, so the child stays null
                // instead of reaching the nested mapper.
                final Insert_flagged_news_comments insert_flagged_news_comments = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_flagged_news_comments>() {
                    @Override
                    public Insert_flagged_news_comments read(ResponseReader reader) {
                        return insert_flagged_news_commentsFieldMapper.map(reader);
                    }
                });
                return new Data(insert_flagged_news_comments);
            }
        }
    }

    public static class Insert_flagged_news_comments {
        /**
         * Positions are fixed: [0] is __typename and [1] is affected_rows for both writing and
         * reading, and false marks both as required.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
                ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
        };

        final String __typename;

        final int affected_rows;

        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;

        public Insert_flagged_news_comments(String __typename, int affected_rows) {
            // The null check on __typename is what lets equals and hashCode dereference it freely.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.affected_rows = affected_rows;
        }

        public String __typename() {
            return this.__typename;
        }

        public int affected_rows() {
            return this.affected_rows;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    writer.writeInt($responseFields[1], affected_rows);
                }
            };
        }

        public String toString() {
            if ($toString == null) {
                // Built once and reused; both fields are final, so the cached text cannot go
                // stale.
                $toString = "Insert_flagged_news_comments{"
                        + "__typename=" + __typename + ", "
                        + "affected_rows=" + affected_rows
                        + "}";
            }
            return $toString;
        }

        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Insert_flagged_news_comments) {
                Insert_flagged_news_comments that = (Insert_flagged_news_comments) o;
                // __typename is never null here, so calling equals on it directly cannot throw.
                return (this.__typename.equals(that.__typename))
                        && (this.affected_rows == that.affected_rows);
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Example: after h becomes 1000003, it is XORed with the typename hash, multiplied
                // by 1000003 with int wraparound, and XORed with affected_rows, so counts of 1 and
                // 2 with the same typename give different hashes.
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= affected_rows;
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Insert_flagged_news_comments> {
            @Override
            public Insert_flagged_news_comments map(ResponseReader reader) {
                // Reads follow the order of $responseFields; if the reply lacks __typename, the
                // constructor's null check throws.
                final String __typename = reader.readString($responseFields[0]);
                final int affected_rows = reader.readInt($responseFields[1]);
                return new Insert_flagged_news_comments(__typename, affected_rows);
            }
        }
    }
}
