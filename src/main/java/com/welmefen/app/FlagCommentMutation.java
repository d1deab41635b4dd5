/*
 * Sends a GraphQL mutation that inserts one row into flagged_comments, pairing a comment id with a
 * flag type, and reads back the row's __typename and affected_rows count. Callers create an
 * instance directly or through Builder; the constructor stores both values in a Variables object,
 * whose map and marshaller feed the request body made by composeRequestBody. Replies take the
 * reverse path: parse hands the bytes to the shared Apollo parser, which asks responseFieldMapper
 * for Data.Mapper, and that mapper delegates the nested object to Insert_flagged_comments.Mapper.
 * The resulting value objects are immutable, cache their toString and hashCode after first use,
 * and can marshal themselves back out through their $responseFields descriptors.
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

public final class FlagCommentMutation implements Mutation<FlagCommentMutation.Data, FlagCommentMutation.Data, FlagCommentMutation.Variables> {
    /**
     * Returned by operationId(); the request composer uses it as the query identifier when
     * composeRequestBody is called with autoPersistQueries set to true.
     */
    public static final String OPERATION_ID = "95ac33f1bd5b5879ed6987567ae2833bf9b63c76972a783b302c0930f9291a35";

    /**
     * Minified once at class load; its variable names $commentID and $flagType must match the keys
     * that Variables writes, and its selected fields must match the descriptors in
     * Insert_flagged_comments.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
            "mutation FlagComment($commentID: uuid!, $flagType: flag!) {\n"
                    + "  insert_flagged_comments(objects: [{flag_type: $flagType, flagged_comment_id: $commentID}]) {\n"
                    + "    __typename\n"
                    + "    affected_rows\n"
                    + "  }\n"
                    + "}"
    );

    /**
     * One shared instance returned by name(); its string is the operation name declared in
     * QUERY_DOCUMENT.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        @Override public String name() {
            return "FlagComment";
        }
    };

    /**
     * Set once in the constructor, so every call to variables() returns the same object.
     */
    private final FlagCommentMutation.Variables variables;

    /**
     * Both arguments are null-checked before anything is stored, so Variables never holds a null;
     * Builder.build repeats the same checks.
     */
    public FlagCommentMutation(@NotNull Object commentID, @NotNull Object flagType) {
        Utils.checkNotNull(commentID, "commentID == null");
        Utils.checkNotNull(flagType, "flagType == null");
        variables = new FlagCommentMutation.Variables(commentID, flagType);
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public FlagCommentMutation.Variables variables() {
        return variables;
    }

    @Override
    public ResponseFieldMapper<FlagCommentMutation.Data> responseFieldMapper() {
        // A new mapper per call is cheap, since it holds only a nested mapper and no per-response
        // state.
        return new FlagCommentMutation.Data.Mapper();
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    @Override
    public Response<FlagCommentMutation.Data> parse(BufferedSource source,
                                                    ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Every other parse overload ends here; the shared parser reads the JSON reply and uses
        // responseFieldMapper() to build Data.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }

    @Override
    public Response<FlagCommentMutation.Data> parse(ByteString byteString,
                                                    ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Copies the bytes into an okio Buffer so that the BufferedSource overload does the actual
        // parsing.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }

    @Override
    public Response<FlagCommentMutation.Data> parse(BufferedSource source) throws IOException {
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public Response<FlagCommentMutation.Data> parse(ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }

    @Override
    public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
        // Uses autoPersistQueries false and withQueryDocument true, so the body carries the full
        // query text.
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
        // Data is both the parsed and the wrapped type, so it is passed through unchanged.
        return data;
    }

    public static final class Variables extends Operation.Variables {
        /**
         * LinkedHashMap keeps insertion order, so valueMap() lists commentID before flagType;
         * transient keeps the map out of Java serialization, and the two final fields still hold
         * the values.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

        private final Object commentID;

        private final Object flagType;

        /**
         * Package-private, so it is reached only through the outer constructor, which has already
         * rejected nulls.
         */
        Variables(@NotNull Object commentID, @NotNull Object flagType) {
            this.commentID = commentID;
            this.flagType = flagType;
            this.valueMap.put("commentID", commentID);
            this.valueMap.put("flagType", flagType);
        }

        public Object commentID() {
            return commentID;
        }

        public Object flagType() {
            return flagType;
        }

        @Override
        public Map<String, Object> valueMap() {
            // Hands out a read-only view, so callers cannot add, remove or replace variables.
            return Collections.unmodifiableMap(valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Each value goes out under its GraphQL variable name with a custom scalar
                    // tag, so the scalar adapters passed to composeRequestBody decide how the
                    // Object is encoded.
                    writer.writeCustom("commentID", CustomType.UUID, commentID);
                    writer.writeCustom("flagType", CustomType.FLAG, flagType);
                }
            };
        }
    }

    /**
     * Mutable and not thread-safe; the setters accept null and only build() checks that both
     * values are set, so builder().commentID(id).build() throws because flagType was never given.
     */
    public static final class Builder {
        private Object commentID;

        private Object flagType;

        Builder() {
        }

        public Builder commentID(@NotNull Object commentID) {
            this.commentID = commentID;
            return this;
        }

        public Builder flagType(@NotNull Object flagType) {
            this.flagType = flagType;
            return this;
        }

        public FlagCommentMutation build() {
            Utils.checkNotNull(commentID, "commentID == null");
            Utils.checkNotNull(flagType, "flagType == null");
            return new FlagCommentMutation(commentID, flagType);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The arguments map records the objects argument as text with variable references, and the
         * true flag marks the field optional, so a reply with a null object is accepted.
         */
        static final ResponseField[] $responseFields = {
                ResponseField.forObject("insert_flagged_comments", "insert_flagged_comments", new UnmodifiableMapBuilder(1).put("objects", "[{flag_type={kind=Variable, variableName=flagType}, flagged_comment_id={kind=Variable, variableName=commentID}}]").build(), true, Collections.<ResponseField.Condition>emptyList())
        };

        /**
         * May be null when the reply carries no object for the field; marshaller, equals and
         * hashCode each handle that case.
         */
        final Insert_flagged_comments insert_flagged_comments;

        /**
         * Lazy caches; volatile makes a stored value visible to other threads, and a race only
         * recomputes the same value because the source field is final.
         */
        private volatile String $toString;

        private volatile int $hashCode;

        /**
         * A separate flag is kept because 0 is a legal hash; testing $hashCode == 0 instead would
         * recompute whenever the hash happens to be 0.
         */
        private volatile boolean $hashCodeMemoized;

        public Data(Insert_flagged_comments insert_flagged_comments) {
            this.insert_flagged_comments = insert_flagged_comments;
        }

        public Insert_flagged_comments insert_flagged_comments() {
            return this.insert_flagged_comments;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {
                    // When the child is absent, a null marshaller is passed so the writer records
                    // the field as null.
                    writer.writeObject($responseFields[0], insert_flagged_comments != null ? insert_flagged_comments.marshaller() : null);
                }
            };
        }

        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "insert_flagged_comments=" + insert_flagged_comments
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
                return ((this.insert_flagged_comments == null) ? (that.insert_flagged_comments == null) : this.insert_flagged_comments.equals(that.insert_flagged_comments));
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Starting at 1 and multiplying by 1000003 gives 1000003 before the child is mixed
                // in, so a Data with a null child always hashes to 1000003.
                int h = 1;
                h *= 1000003;
                h ^= (insert_flagged_comments == null) ? 0 : insert_flagged_comments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Mapper and reused on every map() call.
             */
            final Insert_flagged_comments.Mapper insert_flagged_commentsFieldMapper = new Insert_flagged_comments.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The ObjectReader is called only for a non-null JSON object, so a null field
                // yields a null child without reaching the nested mapper.
                final Insert_flagged_comments insert_flagged_comments = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_flagged_comments>() {
                    @Override
                    public Insert_flagged_comments read(ResponseReader reader) {
                        return insert_flagged_commentsFieldMapper.map(reader);
                    }
                });
                return new Data(insert_flagged_comments);
            }
        }
    }

    public static class Insert_flagged_comments {
        /**
         * Index order matters: marshaller writes and Mapper reads [0] as __typename and [1] as
         * affected_rows; false marks both fields as required.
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

        public Insert_flagged_comments(String __typename, int affected_rows) {
            // Rejecting a null __typename here lets equals and hashCode call methods on it with no
            // further checks.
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
                $toString = "Insert_flagged_comments{"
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
            if (o instanceof Insert_flagged_comments) {
                Insert_flagged_comments that = (Insert_flagged_comments) o;
                return (this.__typename.equals(that.__typename))
                        && (this.affected_rows == that.affected_rows);
            }
            return false;
        }

        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // Trace: h is 1000003, XORed with the typename hash, multiplied by 1000003 with
                // int wraparound, then XORed with affected_rows, so results differing only in
                // affected_rows, say 1 and 2, get different hashes.
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= affected_rows;
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }

        public static final class Mapper implements ResponseFieldMapper<Insert_flagged_comments> {
            @Override
            public Insert_flagged_comments map(ResponseReader reader) {
                // Fields are read in the order of $responseFields; a null __typename from the
                // reply makes the constructor throw.
                final String __typename = reader.readString($responseFields[0]);
                final int affected_rows = reader.readInt($responseFields[1]);
                return new Insert_flagged_comments(__typename, affected_rows);
            }
        }
    }
}
