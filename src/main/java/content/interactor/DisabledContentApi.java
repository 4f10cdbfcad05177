package content.interactor;

import app.fenrania.common.models.content.disabled.DisabledContentItemsDto;

import kotlin.Result;

import kotlin.coroutines.Continuation;

/**
 * The request and the response share the same DTO type.
 */
public interface DisabledContentApi {
    Object fetchDisabledContent(DisabledContentItemsDto request, Continuation<? super Result<DisabledContentItemsDto>> continuation);
}
