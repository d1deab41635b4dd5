/*
 * Defines one GraphQL mutation that inserts a single user_follows row holding only the followed
 * user's identifier, then reads back the affected row count. The constructor and the Builder both
 * reject a null identifier before Variables stores it. Variables writes the identifier as a uuid
 * custom scalar when composeRequestBody builds the request around QUERY_DOCUMENT. parse hands the
 * response to the library parser, which uses Data.Mapper and Insert_user_follows.Mapper to build
 * immutable results whose toString and hashCode are computed once and cached.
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
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class FollowUserMutation implements Mutation<FollowUserMutation.Data, FollowUserMutation.Data, FollowUserMutation.Variables> {
    public static final String OPERATION_ID = "68849defb128eaa38b4ba55e7a1729770b2c8d44fc915c80f4bace0cc3523e37";
    
    /**
     * Minified once at class load. The single variable is declared uuid!, matching the null check
     * in the constructor. The inserted object sets only following_user_id, and the selection
     * returns __typename and affected_rows.
     */
    public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
      "mutation FollowUser($following_userID: uuid!) {\n"
          + "  insert_user_follows(objects: [{following_user_id: $following_userID}]) {\n"
          + "    __typename\n"
          + "    affected_rows\n"
          + "  }\n"
          + "}"
    );
    
    /**
     * One shared instance that name() returns for every FollowUserMutation.
     */
    public static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "FollowUser";
        }
    };
    
    /**
     * Fixed at construction, so every request built from this instance sends the same identifier.
     */
    private final FollowUserMutation.Variables variables;
    
    /**
     * The identifier is typed Object because uuid is a custom scalar; its conversion happens in
     * Variables.marshaller through the scalar adapters, not here.
     */
    public FollowUserMutation(final Object following_userID) {
        com.apollographql.apollo.api.internal.Utils.checkNotNull(following_userID, "following_userID == null");
        this.variables = new FollowUserMutation.Variables(following_userID);
    }
    
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }
    
    public FollowUserMutation.Variables variables() {
        return variables;
    }
    
    /**
     * A new mapper per call; it holds only a nested mapper and keeps nothing between responses.
     */
    public ResponseFieldMapper<FollowUserMutation.Data> responseFieldMapper() {
        return new FollowUserMutation.Data.Mapper();
    }
    
    public static FollowUserMutation.Builder builder() {
        return new FollowUserMutation.Builder();
    }
    
    public OperationName name() {
        return OPERATION_NAME;
    }
    
    public Response<FollowUserMutation.Data> parse(final BufferedSource source,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // The overloads below all delegate here. The library parser builds Data from the JSON
        // through responseFieldMapper() and uses scalarTypeAdapters for custom scalar fields.
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
    }
    
    public Response<FollowUserMutation.Data> parse(final ByteString byteString,
        final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
        // Wraps the bytes in a new okio Buffer so the streaming overload above does the work.
        return parse(new Buffer().write(byteString), scalarTypeAdapters);
    }
    
    public Response<FollowUserMutation.Data> parse(final BufferedSource source) throws
        IOException {
        // Supplies ScalarTypeAdapters.DEFAULT when no adapters are given.
        return parse(source, ScalarTypeAdapters.DEFAULT);
    }
    
    public Response<FollowUserMutation.Data> parse(final ByteString byteString) throws IOException {
        return parse(byteString, ScalarTypeAdapters.DEFAULT);
    }
    
    public ByteString composeRequestBody(final ScalarTypeAdapters scalarTypeAdapters) {
        // Fixes autoPersistQueries to false and withQueryDocument to true, so the full query text
        // goes in the body.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
    }
    
    public ByteString composeRequestBody() {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
    }
    
    public ByteString composeRequestBody(boolean autoPersistQueries,
        boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
        // Leaves both flags to the caller; the two overloads above always pass false and true.
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
    }
    
    @Override
    public String operationId() {
        return OPERATION_ID;
    }
    
    /**
     * Data is both the raw and the wrapped result type here, so the argument is returned
     * unchanged.
     */
    public FollowUserMutation.Data wrapData(FollowUserMutation.Data data) {
        return data;
    }
    
    public static class Insert_user_follows {
        /**
         * marshaller and Mapper use these entries by index: 0 is __typename and 1 is
         * affected_rows. Both are declared non-nullable by the false fourth argument.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()),
            
            ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.emptyList())
        };
        
        final String __typename;
        
        /** number of affected rows by the mutation */
        final int affected_rows;
        
        /**
         * Filled on the first toString call. The fields are final, so the text stays correct.
         */
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        /**
         * Written after $hashCode, so a thread that sees true reads a computed hash. Racing first
         * calls just compute the same value twice.
         */
        private transient volatile boolean $hashCodeMemoized;
        
        public Insert_user_follows(final String __typename, final int affected_rows) {
            // A null __typename makes construction throw, which is what lets equals and hashCode
            // dereference it freely.
            this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
            this.affected_rows = affected_rows;
        }
        
        public String __typename() {
            return this.__typename;
        }
        
        /** number of affected rows by the mutation */
        public int affected_rows() {
            return this.affected_rows;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    writer.writeString($responseFields[0], __typename);
                    // Writes the two fields in the order Mapper.map reads them.
                    writer.writeInt($responseFields[1], affected_rows);
                }
            };
        }
        
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Insert_user_follows{"
                  + "__typename=" + __typename + ", "
                  + "affected_rows=" + affected_rows
                  + "}";
            }
            return $toString;
        }
        
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Insert_user_follows) {
                Insert_user_follows that = (Insert_user_follows) o;
                // Equal only when both __typename and affected_rows match; the cache fields are
                // ignored.
                return (this.__typename.equals(that.__typename))
                  && (this.affected_rows == that.affected_rows);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                // Starts at 1, then multiplies by 1000003 and XORs each field in turn. For
                // example, with a __typename hash of 0 and affected_rows of 0, h is 1000003 after
                // the first step, and the second multiplication overflows and wraps in int
                // arithmetic.
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= affected_rows;
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Insert_user_follows> {
            public Insert_user_follows map(ResponseReader reader) {
                // Reads fields in $responseFields order before handing them to the constructor.
                final String __typename = reader.readString($responseFields[0]);
                final int affected_rows = reader.readInt($responseFields[1]);
                return new Insert_user_follows(__typename, affected_rows);
            }
        }
    }
    
    public static class Data implements Operation.Data {
        /**
         * The top-level field is nullable (fourth argument true). Its argument map restates the
         * objects argument of QUERY_DOCUMENT, naming following_userID as a variable rather than
         * holding its value.
         */
        static final ResponseField[] $responseFields = {
            ResponseField.forObject("insert_user_follows", "insert_user_follows", new UnmodifiableMapBuilder<String, Object>(1)
              .put("objects", "[{following_user_id={kind=Variable, variableName=following_userID}}]")
            .build(), true, Collections.emptyList())
        };
        
        /**
         * Null when the response carries no object; every method of Data checks for this.
         */
        final Insert_user_follows insert_user_follows;
        
        private transient volatile String $toString;
        
        private transient volatile int $hashCode;
        
        private transient volatile boolean $hashCodeMemoized;
        
        public Data(final Insert_user_follows insert_user_follows) {
            this.insert_user_follows = insert_user_follows;
        }
        
        public Insert_user_follows insert_user_follows() {
            return this.insert_user_follows;
        }
        
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    // Hands the writer null rather than calling marshaller() on a missing result.
                    writer.writeObject($responseFields[0], insert_user_follows != null ? insert_user_follows.marshaller() : null);
                }
            };
        }
        
        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                  + "insert_user_follows=" + insert_user_follows
                  + "}";
            }
            return $toString;
        }
        
        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Null-safe: two Data objects with no result are equal, while a Data with a result
                // never equals one without.
                return (this.insert_user_follows == null) ? (that.insert_user_follows == null) : this.insert_user_follows.equals(that.insert_user_follows);
            }
            return false;
        }
        
        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // With no result, h stays 1 * 1000003 XOR 0 = 1000003.
                h ^= (insert_user_follows == null) ? 0 : insert_user_follows.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }
        
        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * One nested mapper per Data.Mapper, shared by every read it performs.
             */
            final Insert_user_follows.Mapper insert_user_followsFieldMapper = new Insert_user_follows.Mapper();
            
            public Data map(ResponseReader reader) {
                // The anonymous ObjectReader forwards the nested reader to
                // insert_user_followsFieldMapper. Whatever readObject returns, null included, goes
                // into the new Data.
                final Insert_user_follows insert_user_follows = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_user_follows>() {
                    @Override
                    public Insert_user_follows read(ResponseReader reader) {
                        return insert_user_followsFieldMapper.map(reader);
                    }
                });
                return new Data(insert_user_follows);
            }
        }
    }
    
    public static final class Variables extends Operation.Variables {
        private final Object following_userID;
        
        /**
         * Insertion-ordered and transient. It is filled only in the constructor and exposed only
         * as a read-only view.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<>();
        
        Variables(Object following_userID) {
            this.following_userID = following_userID;
            this.valueMap.put("following_userID", following_userID);
        }
        
        public Object following_userID() {
            return following_userID;
        }
        
        public Map<String, Object> valueMap() {
            // Callers get an unmodifiable view, so the variable values cannot be changed through
            // it.
            return Collections.unmodifiableMap(valueMap);
        }
        
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Written as a uuid custom scalar, so the adapter registered for
                    // CustomType.UUID decides how the value appears in the JSON variables.
                    writer.writeCustom("following_userID", CustomType.UUID, following_userID);
                }
            };
        }
    }
    
    /**
     * Mutable and unsynchronized. The setter returns the same Builder, and validation waits for
     * build().
     */
    public static final class Builder {
        private Object following_userID;
        
        Builder() {
        }
        
        public FollowUserMutation.Builder following_userID(Object following_userID) {
            this.following_userID = following_userID;
            return this;
        }
        
        public FollowUserMutation build() {
            // Throws with the constructor's message if following_userID was never set or was set
            // to null.
            com.apollographql.apollo.api.internal.Utils.checkNotNull(following_userID, "following_userID == null");
            return new FollowUserMutation(following_userID);
        }
    }
}
