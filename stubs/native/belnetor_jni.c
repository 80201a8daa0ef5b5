/*
 * Stand-in for the native core's JNI library (belnetor_jni). Every external fun of
 * dev.belnetor.BelnetorBridge is exported here and hands its arguments unchanged to the static
 * method of the same name and JNI signature on the Kotlin object dev.belnetor.stub.NativeCore
 * (stubs/kotlin), returning its result. An exception thrown there stays pending and so reaches
 * the caller unchanged.
 */
#include <jni.h>

static jclass core_class;

static jclass core(JNIEnv *e) {
    if (!core_class) {
        jclass local = (*e)->FindClass(e, "dev/belnetor/stub/NativeCore");
        if (!local) return NULL;
        core_class = (*e)->NewGlobalRef(e, local);
    }
    return core_class;
}

static jmethodID method(JNIEnv *e, jmethodID *cached, const char *name, const char *sig) {
    if (!*cached && core(e)) *cached = (*e)->GetStaticMethodID(e, core_class, name, sig);
    return *cached;
}

#define UNPACK(...) __VA_ARGS__
#define FORWARD(ret, kind, n, sig, P, A)                                                       \
    JNIEXPORT ret JNICALL Java_dev_belnetor_BelnetorBridge_##n(JNIEnv *e, jobject self UNPACK P) { \
        static jmethodID id;                                                                   \
        if (!method(e, &id, #n, sig)) return (ret)0;                                           \
        return (*e)->CallStatic##kind##Method(e, core_class, id UNPACK A);                     \
    }
#define OBJ(n, sig, P, A) FORWARD(jobject, Object, n, sig, P, A)
#define LONG(n, sig, P, A) FORWARD(jlong, Long, n, sig, P, A)
#define INT(n, sig, P, A) FORWARD(jint, Int, n, sig, P, A)
#define BOOL(n, sig, P, A) FORWARD(jboolean, Boolean, n, sig, P, A)
#define VOID(n, sig, P, A)                                                                     \
    JNIEXPORT void JNICALL Java_dev_belnetor_BelnetorBridge_##n(JNIEnv *e, jobject self UNPACK P) { \
        static jmethodID id;                                                                   \
        if (method(e, &id, #n, sig)) (*e)->CallStaticVoidMethod(e, core_class, id UNPACK A);   \
    }

OBJ(nativeExtractBytes, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring content, jstring mimeType, jstring config), (, content, mimeType, config))
OBJ(nativeExtractFile, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring path, jstring mimeType, jstring config), (, path, mimeType, config))
OBJ(nativeExtractFileSync, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring path, jstring mimeType, jstring config), (, path, mimeType, config))
OBJ(nativeExtractBytesSync, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring content, jstring mimeType, jstring config), (, content, mimeType, config))
OBJ(nativeBatchExtractFilesSync, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring items, jstring config), (, items, config))
OBJ(nativeBatchExtractBytesSync, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring items, jstring config), (, items, config))
OBJ(nativeBatchExtractFiles, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring items, jstring config), (, items, config))
OBJ(nativeBatchExtractBytes, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring items, jstring config), (, items, config))
OBJ(nativeDetectMimeTypeFromBytes, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring content), (, content))
OBJ(nativeGetExtensionsForMime, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring mimeType), (, mimeType))
OBJ(nativeListSupportedFormats, "()Ljava/lang/String;", (), ())
OBJ(nativeDetectQrCodes, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring imageBytes, jstring formatHint), (, imageBytes, formatHint))
VOID(nativeClearEmbeddingBackends, "()V", (), ())
OBJ(nativeListEmbeddingBackends, "()Ljava/lang/String;", (), ())
OBJ(nativeListDocumentExtractors, "()Ljava/lang/String;", (), ())
VOID(nativeClearDocumentExtractors, "()V", (), ())
OBJ(nativeListOcrBackends, "()Ljava/lang/String;", (), ())
VOID(nativeClearOcrBackends, "()V", (), ())
VOID(nativeRegisterBuiltin, "()V", (), ())
OBJ(nativeListPostProcessors, "()Ljava/lang/String;", (), ())
VOID(nativeClearPostProcessors, "()V", (), ())
OBJ(nativeListRenderers, "()Ljava/lang/String;", (), ())
VOID(nativeClearRenderers, "()V", (), ())
VOID(nativeClearRerankerBackends, "()V", (), ())
OBJ(nativeListRerankerBackends, "()Ljava/lang/String;", (), ())
OBJ(nativeListValidators, "()Ljava/lang/String;", (), ())
VOID(nativeClearValidators, "()V", (), ())
VOID(nativeClassifyPages, "(Ljava/lang/String;Ljava/lang/String;)V", (, jstring result, jstring config), (, result, config))
OBJ(nativeClassifyText, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring text, jstring config), (, text, config))
OBJ(nativeClassifyDocument, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring pages, jstring config), (, pages, config))
LONG(nativeDownloadModel, "(Ljava/lang/String;Ljava/lang/String;)J", (, jstring name, jstring cacheDir), (, name, cacheDir))
OBJ(nativeDefaultModelName, "()Ljava/lang/String;", (), ())
OBJ(nativeKnownModels, "()Ljava/lang/String;", (), ())
VOID(nativeRedact, "(Ljava/lang/String;Ljava/lang/String;)V", (, jstring result, jstring config), (, result, config))
OBJ(nativeFindAll, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring text), (, text))
OBJ(nativeScanText, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring text, jstring categories), (, text, categories))
OBJ(nativeSummarize, "(Ljava/lang/String;Ljava/lang/String;I)Ljava/lang/String;", (, jstring text, jstring language, jint maxTokens), (, text, language, maxTokens))
INT(nativeTokenCount, "(Ljava/lang/String;)I", (, jstring text), (, text))
VOID(nativeTranslateResult, "(Ljava/lang/String;Ljava/lang/String;)V", (, jstring result, jstring config), (, result, config))
OBJ(nativeFindFootnoteAnchors, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring markdown), (, markdown))
OBJ(nativeParseFootnoteDefinitions, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring markdown), (, markdown))
OBJ(nativeFindInferenceMarkers, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring markdown), (, markdown))
OBJ(nativeFindUnmarkedClaims, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring markdown), (, markdown))
OBJ(nativeParseCitations, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring markdown), (, markdown))
BOOL(nativeVerifyExcerpt, "(Ljava/lang/String;Ljava/lang/String;)Z", (, jstring excerpt, jstring sourceText), (, excerpt, sourceText))
OBJ(nativeChunkForRag, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring text, jstring config), (, text, config))
OBJ(nativeCompare, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring a, jstring b, jstring opts), (, a, b, opts))
OBJ(nativeExtractRegionWithVlm, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring imageBytes, jstring imageMime, jstring regionKind, jstring llmConfig, jstring customPrompt), (, imageBytes, imageMime, regionKind, llmConfig, customPrompt))
OBJ(nativeRerankAsync, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring query, jstring documents, jstring config), (, query, documents, config))
OBJ(nativeExtractKeywords, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring text, jstring config), (, text, config))
OBJ(nativeAnalyzeDocument, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring metadata, jstring config, jstring documentBytes), (, metadata, config, documentBytes))
OBJ(nativeAnalyzeWithUserChunks, "(Ljava/lang/String;IJLjava/lang/String;)Ljava/lang/String;", (, jstring userRanges, jint totalPages, jlong sizeBytes, jstring config), (, userRanges, totalPages, sizeBytes, config))
OBJ(nativeScoreConfidence, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring signals, jstring weights), (, signals, weights))
OBJ(nativeCheckFormatLimits, "(Ljava/lang/String;IJILjava/lang/String;)Ljava/lang/String;", (, jstring mimeType, jint sheetCount, jlong workbookCells, jint embeddedCount, jstring config), (, mimeType, sheetCount, workbookCells, embeddedCount, config))
OBJ(nativeBoundariesFromExtractionResult, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring result, jstring thresholds), (, result, thresholds))
OBJ(nativeDetectBoundaries, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring input, jstring thresholds), (, input, thresholds))
OBJ(nativeChooseCallMode, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring input, jstring t), (, input, t))
OBJ(nativeCalculateChunkPlan, "(IJZLjava/lang/String;)Ljava/lang/String;", (, jint pageCount, jlong sizeBytes, jboolean needsOcr, jstring config), (, pageCount, sizeBytes, needsOcr, config))
OBJ(nativeCalculatePlanFromOverrides, "(Ljava/lang/String;IJLjava/lang/String;)Ljava/lang/String;", (, jstring userChunks, jint totalPages, jlong sizeBytes, jstring config), (, userChunks, totalPages, sizeBytes, config))
OBJ(nativeFingerprint, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring raw), (, raw))
OBJ(nativeResolve, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring preset, jstring customSchema, jstring context), (, preset, customSchema, context))
OBJ(nativeExtractStructuredJson, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring bytes, jstring mime, jstring presetSpecJson, jstring optionsJson), (, bytes, mime, presetSpecJson, optionsJson))
OBJ(nativeSplitAndExtractJson, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring bytes, jstring mime, jstring presetSpecJson, jstring optionsJson), (, bytes, mime, presetSpecJson, optionsJson))
OBJ(nativeRenderPdfPageToPng, "(Ljava/lang/String;JILjava/lang/String;)[B", (, jstring pdfBytes, jlong pageIndex, jint dpi, jstring password), (, pdfBytes, pageIndex, dpi, password))
LONG(nativePdfPageCount, "(Ljava/lang/String;Ljava/lang/String;)J", (, jstring pdfBytes, jstring password), (, pdfBytes, password))
OBJ(nativeCaptionImage, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring imageBytes, jstring llmConfig, jstring customPrompt), (, imageBytes, llmConfig, customPrompt))
OBJ(nativeCaptionImageFile, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring path, jstring llmConfig, jstring customPrompt), (, path, llmConfig, customPrompt))
OBJ(nativeDetectMimeType, "(Ljava/lang/String;Z)Ljava/lang/String;", (, jstring path, jboolean checkExists), (, path, checkExists))
OBJ(nativeEmbedTexts, "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring texts, jstring config), (, texts, config))
OBJ(nativeGetEmbeddingPreset, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring name), (, name))
OBJ(nativeListEmbeddingPresets, "()Ljava/lang/String;", (), ())
OBJ(nativeRerank, "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", (, jstring query, jstring documents, jstring config), (, query, documents, config))
OBJ(nativeGetRerankerPreset, "(Ljava/lang/String;)Ljava/lang/String;", (, jstring name), (, name))
OBJ(nativeListRerankerPresets, "()Ljava/lang/String;", (), ())
OBJ(nativeLlmBackendDetect, "(JLjava/lang/String;)Ljava/lang/String;", (, jlong handle, jstring requestJson), (, handle, requestJson))
OBJ(nativeLlmBackendDetectWithCustom, "(JLjava/lang/String;)Ljava/lang/String;", (, jlong handle, jstring requestJson), (, handle, requestJson))
VOID(nativeFreeLlmBackend, "(J)V", (, jlong handle), (, handle))
OBJ(nativeMetaSchemaParsePreset, "(JLjava/lang/String;)Ljava/lang/String;", (, jlong handle, jstring requestJson), (, handle, requestJson))
VOID(nativeFreeMetaSchema, "(J)V", (, jlong handle), (, handle))
OBJ(nativeRegistryGet, "(JLjava/lang/String;)Ljava/lang/String;", (, jlong handle, jstring requestJson), (, handle, requestJson))
OBJ(nativeRegistrySummaries, "(J)Ljava/lang/String;", (, jlong handle), (, handle))
LONG(nativeRegistryLen, "(J)J", (, jlong handle), (, handle))
BOOL(nativeRegistryIsEmpty, "(J)Z", (, jlong handle), (, handle))
OBJ(nativeRegistrySampleBytes, "(JLjava/lang/String;)[B", (, jlong handle, jstring requestJson), (, handle, requestJson))
LONG(nativeRegistryExtendFromDir, "(JLjava/lang/String;)J", (, jlong handle, jstring requestJson), (, handle, requestJson))
VOID(nativeFreeRegistry, "(J)V", (, jlong handle), (, handle))
VOID(nativeRegisterOcrBackend, "(Ldev/belnetor/IOcrBackend;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterOcrBackend, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeRegisterPostProcessor, "(Ldev/belnetor/IPostProcessor;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterPostProcessor, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeRegisterValidator, "(Ldev/belnetor/IValidator;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterValidator, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeRegisterEmbeddingBackend, "(Ldev/belnetor/IEmbeddingBackend;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterEmbeddingBackend, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeRegisterDocumentExtractor, "(Ldev/belnetor/IDocumentExtractor;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterDocumentExtractor, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeRegisterRenderer, "(Ldev/belnetor/IRenderer;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterRenderer, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeRegisterRerankerBackend, "(Ldev/belnetor/IRerankerBackend;)V", (, jobject impl), (, impl))
VOID(nativeUnregisterRerankerBackend, "(Ljava/lang/String;)V", (, jstring name), (, name))
VOID(nativeFreeTokenCounter, "(J)V", (, jlong handle), (, handle))
